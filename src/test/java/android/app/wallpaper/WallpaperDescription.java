/*
 * Test-only stand-in for android.app.wallpaper.WallpaperDescription, an SDK 36 class that
 * Robolectric's WallpaperManager shadow refers to; the SDK 35 runtime the tests use lacks it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
