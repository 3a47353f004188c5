package schoolserver;

/** Thrown by a handler to answer {@code {"Message": "..."}} with the given status. */
public class HttpError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int status;

    public HttpError(int status, String message) {
        super(message);
        this.status = status;
    }
}
