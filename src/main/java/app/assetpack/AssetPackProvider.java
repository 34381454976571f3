/*
 * Builds one of three objects on each get(), chosen by the type fixed at construction. Type 0
 * makes an AssetPackStorage from a context and a StorageSizer, type 1 makes a PackComponent from a
 * PackDependency and a lazy wrapper of the second provider, and any other type returns an
 * ExtractionHandler after changing the state of two extraction service components in the app's
 * package.
 */
package app.assetpack;

import android.content.ComponentName;
import android.content.Context;

import packs.ExtractionHandler;
import packs.PackComponent;
import packs.PackContextProvider;
import packs.PackDependency;

import java.util.Objects;

import common.Lazies;
import common.ValueProvider;

public final class AssetPackProvider implements ValueProvider {
    // Selects which object get() builds.
    public final int type;
    public final ValueProvider<Context> firstProvider;
    public final ValueProvider<StorageSizer> secondProvider;
    public AssetPackProvider(ValueProvider provider0, ValueProvider provider1, int type) {
        this.type = type;
        // Every branch stores the two providers the same way, so type only matters inside get().
        if (this.type != 1) {
            if (this.type != 2) {
                this.firstProvider = provider0;
                this.secondProvider = provider1;
                return;
            }
            this.firstProvider = provider0;
            this.secondProvider = provider1;
            return;
        }
        this.firstProvider = provider0;
        this.secondProvider = provider1;
    }

    @Override
    public final Object get() {
        switch(this.type) {
            default: {
                // Here firstProvider must yield an ExtractionHandler and secondProvider must
                // itself be a PackContextProvider, or the casts throw ClassCastException.
                ExtractionHandler provider = (ExtractionHandler) (Object) this.firstProvider.get();
                Context context = ((PackContextProvider) this.secondProvider).getContext();
                // Update the state of both extraction service components.
                common.ComponentEnabler.setComponentState(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4);
                common.ComponentEnabler.setComponentState(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"), 4);
                // A null handler throws NullPointerException only after both component states have
                // already been changed.
                return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
            }
            case 1: {
                PackDependency provider = (PackDependency) (Object) this.firstProvider.get();
                // secondProvider is handed over wrapped rather than called here, unlike
                // firstProvider, which is resolved at once.
                common.LazyValue lazy = Lazies.lazy(this.secondProvider);
                return new PackComponent(provider, lazy);
            }
            case 0: {
                // firstProvider must itself be a ContextProvider; its context is read directly
                // instead of through get().
                Context context = ((ContextProvider)this.firstProvider).getContext();
                StorageSizer storageSizer = this.secondProvider.get();
                return new AssetPackStorage(context, storageSizer);
            }
        }
    }
}
