/*
 * Runs copier.copyAssetDir with an empty path on whichever thread executes it; the copier is fixed
 * at construction.
 */
package app.device.link;

/**
 * Lets copyAssetDir run wherever a Runnable is accepted.
 */
public final class AssetCopyTask implements Runnable {
    public final AssetCopier copier;

    public AssetCopyTask(AssetCopier copier) {
        this.copier = copier;
    }

    @Override
    public final void run() {
        copier.copyAssetDir("");
    }
}
