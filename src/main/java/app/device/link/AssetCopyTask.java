package app.device.link;

/**
 * Lets copyAssetDir run wherever a Runnable is accepted.
 */
public final class CacheClearTask implements Runnable {
    public final AssetCopier store;

    public CacheClearTask(AssetCopier copier) {
        this.store = copier;
    }

    @Override
    public final void run() {
        store.copyAssetDir("");
    }
}
