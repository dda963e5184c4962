package com.talsatra.android.ui.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.List;

/**
 * A fragment whose loaders outlive it: when the fragment is created again (after a configuration
 * change), each of its loaders that is still there gets a new callback of the new fragment, so its
 * result reaches the fragment the user sees.
 */
public abstract class AutoLoaderReattachFragment extends Fragment {
  protected LoaderManager loaderManager;

  /**
   * A loader of the fragment, by its id.
   */
  public static class LoaderThing {
    final int loaderId;

    public LoaderThing(int loaderId) {
      this.loaderId = loaderId;
    }
  }

  /**
   * A loader that keeps the bundle it was started with, which its callback is given again.
   */
  public interface LoaderWithBundle {
    Bundle getBundle();
  }

  /**
   * @return the loaders to reattach
   */
  public abstract List<LoaderThing> getLoaders();

  /**
   * @return a new callback of this fragment for the loader with this id
   */
  public abstract LoaderManager.LoaderCallbacks<?> getNewLoaderCallback(int loaderId);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loaderManager = LoaderManager.getInstance(this);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    for (LoaderThing thing : getLoaders()) {
      final Loader<?> loader = loaderManager.getLoader(thing.loaderId);
      // Only a loader still running is reattached; none is started here
      if (loader != null) {
        final Bundle bundle = loader instanceof LoaderWithBundle ? ((LoaderWithBundle) loader).getBundle() : null;
        loaderManager.initLoader(thing.loaderId, bundle, (LoaderManager.LoaderCallbacks) getNewLoaderCallback(thing.loaderId));
      }
    }
  }
}
