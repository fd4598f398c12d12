package common;

/** The risks the virus scan can list, each with the flag that is set once it is fixed. */
public enum RiskType {
    PROTECT("virus_protect"),
    PASTE("virus_paste"),
    ADDRESS("virus_address");

    public final String flag;

    RiskType(String flag) {
        this.flag = flag;
    }
}
