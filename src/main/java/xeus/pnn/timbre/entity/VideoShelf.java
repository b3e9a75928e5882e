/*
 * A mutable holder filled through setters; only path, name, duration and the lock flag have
 * getters.
 */
package xeus.pnn.timbre.entity;

/**
 * One video of the MediaStore.
 */
public class VideoShelf {
    private int videoId;
    private String path;
    private String name;
    private long size;
    /**
     * Passed by ShootVideoAdapter to Tool.generateTime for the row's time text.
     */
    private long duration;
    private String date;
    private boolean isLock;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean getIsLock() {
        return isLock;
    }

    /**
     * setIsLock and setLock both write the same isLock flag.
     */
    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
