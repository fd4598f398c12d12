/*
 * A plain serializable holder for one risk row: its type, title, description and icon resource id,
 * each with a getter and a setter. It travels in the virus_data intent extra, so its fields must
 * stay serializable.
 */
package common;

import java.io.Serializable;

/** A risk the virus scan found, handed to the detail page in the intent. */
public class RiskItem implements Serializable {
    private RiskType type;
    private String title;
    private String description;
    private int iconRes;

    public RiskType getType() {
        return type;
    }

    public void setType(RiskType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
