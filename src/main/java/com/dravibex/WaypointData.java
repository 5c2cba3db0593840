package com.dravibex;

/**
 * One waypoint: a name, a position, an ARGB colour and the dimension it was made in. The fields
 * are plain so that Gson writes and reads them as they are.
 */
public class WaypointData {
    private String name;
    private double x;
    private double y;
    private double z;
    private int color;
    private String dimension;

    public WaypointData(String name, double x, double y, double z, int color, String dimension) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color;
        this.dimension = dimension;
    }

    public String getName() {
        return name;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getColor() {
        return color;
    }

    public String getDimension() {
        return dimension;
    }

    /** Straight-line distance in blocks. */
    public double distanceTo(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
