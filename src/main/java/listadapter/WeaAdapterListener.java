package listadapter;

/**
 * The day list's adapter as the holders write it: every row callback of WeaAdapter.
 */
public interface WeaAdapterListener extends WeaAdapter {
}
