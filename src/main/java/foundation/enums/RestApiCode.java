/*
 * Maps the integer status of a server answer to a named constant.
 */
package foundation.enums;

/**
 * The status a server answer carries. RestApi_OK (1) is success; -1 is the forced logout that
 * RestApi handles itself; any other value is a failure whose msg the answer explains.
 */
public enum RestApiCode {
    RestApi_OK(1), RestApi_Fail(0), RestApi_InvalidToken(-1), RestApi_Unknown(Integer.MIN_VALUE);

    public final int code;

    RestApiCode(int code) {
        this.code = code;
    }

    /**
     * Returns the constant whose code matches, so createCode(0) gives RestApi_Fail; any unlisted
     * value, for example 5, gives RestApi_Unknown.
     */
    public static RestApiCode createCode(int code) {
        for (RestApiCode c : values()) {
            if (c.code == code) return c;
        }
        return RestApi_Unknown;
    }
}
