package weaview;

/** The day list's adapter as the list card of the other style writes it. */
public interface WeaAdapterListener extends WeaAdapter {
}
