package api;

/** Status part of a server answer. */
public interface ResponseInfo {
    String getCode();

    String getMessage();
}
