package app.models;

/** One footer style in the styles grid: its id ("1".."15") and whether it is the chosen one ("1"/"0"). */
public class FooterStyleItem {
    public String styleId, selected;

    public FooterStyleItem(String styleId, String selected) {
        this.styleId = styleId;
        this.selected = selected;
    }
}
