// Test-side stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which
// the SDK 35 runtime lacks, so WallpaperManager cannot load without it. Nothing calls into it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
