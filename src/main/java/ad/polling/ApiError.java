package ad.polling;

/** Why an ad did not load: the network's code or an AdErrorCode. */
public class ApiError {
    public final String code;
    public final String message;

    public ApiError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiError(AdErrorCode error) {
        this(error.code, error.message);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
