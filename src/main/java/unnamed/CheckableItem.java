/*
 * A mutable choice model: name, subtitle and icon are fixed at construction, while the value and
 * the ticked state can change afterwards. CheckboxAdapter writes ticks straight into these
 * objects.
 */
package unnamed;

/** A choice in a checkbox or icon picker: its value, name, subtitle, icon and ticked state. */
public class CheckableItem {
    private String value;
    private final String name;
    private final String subtitle;
    private final int icon;
    private boolean checked;

    public CheckableItem(String value, String name, String subtitle, int icon, boolean checked) {
        this.value = value;
        this.name = name;
        this.subtitle = subtitle;
        this.icon = icon;
        this.checked = checked;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * CheckboxAdapter reads this when it binds a row.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
