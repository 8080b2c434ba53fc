/*
 * Shows the files in the "fonts" asset folder as a list, each name drawn in its own typeface, and
 * closes after a pick. onViewCreated reads the folder through the view model's Application, loads
 * a Typeface per file, and hands the pairs to FontListAdapter with the sheet itself as row
 * listener. A click is passed to the optional interaction listener, then the sheet is dismissed.
 * The view model is created lazily, kept in the host activity's ViewModelStore, and built by
 * ViewModelFactory. Views found by id are cached until onDestroyView clears them.
 */
package fonts.chooser;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.ItemClickListener;
import app.viewmodel.ViewModelFactory;

import com.devlomi.slorksit.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.fragment.app.FragmentViewModelLazyKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.Pair;

/**
 * Bottom sheet that lists every file in the "fonts" asset folder. It is its own row listener so
 * that it can forward the chosen file name and then dismiss().
 */
public final class FontChooserSheet extends BottomSheetDialogFragment implements ItemClickListener<String> {
    /**
     * Created on the first lookup; keys are boxed view ids.
     */
    public HashMap viewCache;
    public final ItemClickListener<String> interaction;
    /**
     * Resolved on the first getValue in onViewCreated; because the store comes from the activity,
     * an existing FontChooserViewModel there is reused rather than one per sheet.
     */
    public final Lazy viewModel;

    // Looks up views of the fragment's layout by id, caching them until the view is destroyed.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A stored null reads the same as a missing entry, so an id not found in the layout is
        // searched again on the next call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before onCreateView returns or after the view is destroyed there is no root, so
            // nothing is cached and callers get null.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed layout so a recreated view is never served old
        // instances.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_font_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FontChooserViewModel fontChooserViewModel = (FontChooserViewModel) viewModel.getValue();
        String[] fontFiles;
        try {
            // list returns names relative to the folder, hence the "fonts/" prefix below; an
            // IOException leaves unchecked through sneakyThrow.
            fontFiles = fontChooserViewModel.application.getAssets().list("fonts");
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        List<Pair<String, Typeface>> fonts;
        if (fontFiles != null) {
            fonts = new ArrayList<>(fontFiles.length);
            for (String fileName : fontFiles) {
                // Every font is loaded here, before the list is shown, so the work grows with the
                // number of files.
                Typeface typeface = Typeface.createFromAsset(fontChooserViewModel.application.getAssets(), "fonts/" + fileName);
                fonts.add(new Pair<>(fileName, typeface));
            }
        } else {
            // A null listing shows an empty list.
            fonts = Collections.emptyList();
        }

        FontListAdapter adapter = new FontListAdapter(fonts);
        adapter.listener = this;
        // The view exists at this point, so the lookup returns the inflated RecyclerView.
        RecyclerView chooseFontList = (RecyclerView) findCachedViewById(R.id.rv_choose_font);
        chooseFontList.setAdapter(adapter);
        Context context = getContext();
        chooseFontList.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onItemClick(int position, View view, String item) {
        // interaction may be null. dismiss() still runs after every click either way.
        ItemClickListener<String> interaction = this.interaction;
        if (interaction != null) {
            interaction.onItemClick(position, view, item);
        }
        dismiss();
    }

    // Used when the system recreates the sheet; the chosen font then only closes it.
    public FontChooserSheet() {
        this(null);
    }

    public FontChooserSheet(ItemClickListener<String> interaction) {
        super();
        this.interaction = interaction;
        // The factory lambda calls requireActivity, so it only works once the sheet is attached;
        // the Lazy defers it to onViewCreated.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FontChooserViewModel.class), new ViewModelStoreSupplier(this),
                () -> new ViewModelFactory(requireActivity().getApplication()));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T is unchecked, so the exception is thrown as is; the method
        // never returns, and its return type only lets callers write throw.
        throw (T) thrown;
    }
}
