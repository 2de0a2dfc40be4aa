/*
 * Holds one Vehicle row as an immutable object. The constructor copies every column out of a
 * cursor, so the object stays usable after the cursor moves on or closes, and the getters only
 * return those copies. ConfigProvider builds these from its queries.
 */
package unnamed;

import android.database.Cursor;

/** A vehicle stored in the Vehicle table. */
public class AppConfig {
    private final String vehicleSmartNumber;
    private final String carTag;
    private final int carTagSeries;
    private final int vehicleCapacityId;
    private final String vehicleCapacityName;
    private final int vehicleLoaderTypeId;
    private final String vehicleLoaderTypeName;
    /**
     * Width, height and capacity keep the float values as read, with no unit conversion applied.
     */
    private final float width;
    private final float height;
    private final float capacity;
    private final String vin;
    /**
     * Each Height_* flag and Selected is stored as an integer column and becomes true only when it
     * equals exactly 1; 0, 2 or any other value reads as false.
     */
    private final boolean height136;
    private final boolean height6;
    private final boolean heightCollapse;
    private final boolean heightRoll;
    private final boolean heightGlass;
    private final boolean heightTube;
    private final boolean selected;

    /** Reads the current row of a cursor over all the Vehicle columns. */
    AppConfig(Cursor c) {
        // Columns are looked up by name, so their order in the table does not matter, but a
        // missing column makes getColumnIndexOrThrow throw IllegalArgumentException. The cursor
        // must already be positioned on a row.
        vehicleSmartNumber = c.getString(c.getColumnIndexOrThrow("VehicleSmartNumber"));
        carTag = c.getString(c.getColumnIndexOrThrow("CarTag"));
        carTagSeries = c.getInt(c.getColumnIndexOrThrow("CarTagSeries"));
        vehicleCapacityId = c.getInt(c.getColumnIndexOrThrow("VehicleCapacityID"));
        vehicleCapacityName = c.getString(c.getColumnIndexOrThrow("VehicleCapacityName"));
        vehicleLoaderTypeId = c.getInt(c.getColumnIndexOrThrow("VehicleLoaderTypeID"));
        vehicleLoaderTypeName = c.getString(c.getColumnIndexOrThrow("VehicleLoaderTypeName"));
        width = c.getFloat(c.getColumnIndexOrThrow("Width"));
        height = c.getFloat(c.getColumnIndexOrThrow("Height"));
        capacity = c.getFloat(c.getColumnIndexOrThrow("Capacity"));
        vin = c.getString(c.getColumnIndexOrThrow("VIN"));
        height136 = c.getInt(c.getColumnIndexOrThrow("Height_136")) == 1;
        height6 = c.getInt(c.getColumnIndexOrThrow("Height_6")) == 1;
        heightCollapse = c.getInt(c.getColumnIndexOrThrow("Height_collapse")) == 1;
        heightRoll = c.getInt(c.getColumnIndexOrThrow("Height_roll")) == 1;
        heightGlass = c.getInt(c.getColumnIndexOrThrow("Height_glass")) == 1;
        heightTube = c.getInt(c.getColumnIndexOrThrow("Height_tube")) == 1;
        selected = c.getInt(c.getColumnIndexOrThrow("Selected")) == 1;
    }

    public String getVehicleSmartNumber() {
        return vehicleSmartNumber;
    }

    public String getCarTag() {
        return carTag;
    }

    public int getCarTagSeries() {
        return carTagSeries;
    }

    public int getVehicleCapacityId() {
        return vehicleCapacityId;
    }

    public String getVehicleCapacityName() {
        return vehicleCapacityName;
    }

    public int getVehicleLoaderTypeId() {
        return vehicleLoaderTypeId;
    }

    public String getVehicleLoaderTypeName() {
        return vehicleLoaderTypeName;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getCapacity() {
        return capacity;
    }

    public String getVin() {
        return vin;
    }

    public boolean isHeight136() {
        return height136;
    }

    public boolean isHeight6() {
        return height6;
    }

    public boolean isHeightCollapse() {
        return heightCollapse;
    }

    public boolean isHeightRoll() {
        return heightRoll;
    }

    public boolean isHeightGlass() {
        return heightGlass;
    }

    public boolean isHeightTube() {
        return heightTube;
    }

    /**
     * Reflects the Selected column as it was when the row was read; changing the selection in the
     * table later does not update an object already built.
     */
    public boolean isSelected() {
        return selected;
    }
}
