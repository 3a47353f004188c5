package jaldedor.alumnos.muralweb.gaia.gmuralweb.models;

/**
 * Login data for the token request. The school typed at login is kept as tenain and sent as the
 * tenant header; dis_id is the device id.
 */
public class Token {
    private String username;
    private String password;
    private String tenain;
    private String dis_id;

    /**
     * Arguments are stored as given, null included; the third one, escuela, is kept as tenain, so
     * callers must pass the school third.
     */
    public Token(String username, String password, String escuela, String disId) {
        this.username = username;
        this.password = password;
        this.tenain = escuela;
        this.dis_id = disId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getTenain() {
        return tenain;
    }

    public String getDis_id() {
        return dis_id;
    }
}
