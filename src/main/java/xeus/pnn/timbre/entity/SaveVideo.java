/*
 * An immutable value whose id, name and path are fixed in the constructor.
 */
package xeus.pnn.timbre.entity;

/**
 * A saved work of the works library.
 */
public class SaveVideo {
    /**
     * Written to the video_id column by VideoDb.
     */
    private final int id;
    private final String name;
    private final String path;

    public SaveVideo(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
