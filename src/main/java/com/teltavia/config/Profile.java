/*
 * Plain data holder for one saved snapshot of six display options. ProfileManager serializes it
 * with Gson, so the field names become the JSON keys. Renaming a field makes older files load that
 * value as 0 or false.
 */
package com.teltavia.config;

public class Profile {
    private int fov;
    private int renderDistance;
    private int simulationDistance;
    private int guiScale;
    private boolean vsync;
    /**
     * The maxfps command stores "unlimited" as 260, so a profile may hold 260 as well as 10..250.
     */
    private int maxFps;

    /**
     * No-argument constructor that Gson can use when reading profiles back from JSON.
     */
    public Profile() {
    }

    public Profile(int fov, int renderDistance, int simulationDistance, int guiScale, boolean vsync, int maxFps) {
        this.fov = fov;
        this.renderDistance = renderDistance;
        this.simulationDistance = simulationDistance;
        this.guiScale = guiScale;
        this.vsync = vsync;
        this.maxFps = maxFps;
    }

    public int getFov() { return fov; }
    public void setFov(int fov) { this.fov = fov; }

    public int getRenderDistance() { return renderDistance; }
    public void setRenderDistance(int renderDistance) { this.renderDistance = renderDistance; }

    public int getSimulationDistance() { return simulationDistance; }
    public void setSimulationDistance(int simulationDistance) { this.simulationDistance = simulationDistance; }

    public int getGuiScale() { return guiScale; }
    public void setGuiScale(int guiScale) { this.guiScale = guiScale; }

    public boolean isVsync() { return vsync; }
    public void setVsync(boolean vsync) { this.vsync = vsync; }

    public int getMaxFps() { return maxFps; }
    public void setMaxFps(int maxFps) { this.maxFps = maxFps; }
}
