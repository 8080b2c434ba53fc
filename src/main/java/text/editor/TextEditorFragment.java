/*
 * Edits the text of the module selected in the shared configure view model. A TextEditorViewModel
 * turns states (Reset, TextChanged, ItemSelected) into actions that this fragment draws.
 * PatternedText fills both the editor and the preview. PlainText updates the preview and pushes
 * the typed text to the shared view model as a Text setting. DateStamp inserts a template pattern
 * at the cursor. The time and date templates are listed below the editor.
 */
package text.editor;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.DateFormats;
import adapters.TimeFormats;
import app.alarm.WidgetEditAction;
import app.model.module.TextModuleApi;
import app.modulesettings.listeners.ModuleSettingsState;
import app.template.TemplateItem;
import app.ui.widgetconfig.ConfigureBaseFragment;

import com.devlomi.slorksit.R;

import java.util.ArrayList;

/**
 * Free-text editor of the selected text or rich-text module: typing sets the module's text and
 * shows it formatted; a template from the list is inserted as ";pattern;" at the cursor.
 */
public final class TextEditorFragment extends ConfigureBaseFragment {
    public TextEditorViewModel editorViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        editorViewModel = new ViewModelProvider(this).get(TextEditorViewModel.class);
        // The shared module event must be Selected and hold a TextModuleApi. Any other value fails
        // the cast before the view is set up.
        editorViewModel.currentModule = (TextModuleApi) ((ModuleSettingsState.Selected) getViewModel().getModuleSettingsEvents().getValue()).module;
        final EditText editText = view.findViewById(R.id.et_free_text);
        final TextView preview = view.findViewById(R.id.tv_free_text_preview);
        // Time templates come first, then date templates, so the list positions follow that order.
        ArrayList<TemplateItem> templates = new TimeFormats(requireContext()).timeItems();
        templates.addAll(new DateFormats(requireContext()).dateItems());
        TemplateListAdapter adapter = new TemplateListAdapter(templates);
        // Only the tapped item is passed on. Position and row view are ignored.
        adapter.listener = (position, itemView, item) -> editorViewModel.applyState(new TextEditorState.ItemSelected(item));
        RecyclerView list = view.findViewById(R.id.rv_free_text_templates);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        editorViewModel.liveActions.observe(getViewLifecycleOwner(), action -> {
            if (action instanceof TextAction.PatternedText) {
                // setText replaces the whole editor content with the stored pattern, while the
                // preview shows the formatted result.
                editText.setText(((TextAction.PatternedText) action).pattern);
                preview.setText(((TextAction.PatternedText) action).text);
            } else if (action instanceof TextAction.PlainText) {
                preview.setText(((TextAction.PlainText) action).text);
                // The shared view model receives the raw editor text with its patterns, not the
                // formatted preview.
                getViewModel().viewStateOccurred(new WidgetEditAction.ModuleSetting.Text(editText.getText().toString()));
            } else if (action instanceof TextAction.DateStamp) {
                // getSelectionStart is -1 when the field has no cursor, so max clamps the insert
                // to the start of the text.
                editText.getText().insert(Math.max(editText.getSelectionStart(), 0), ((TextAction.DateStamp) action).datePattern);
            }
        });
        // Fills the editor with the module's current text before typing is watched.
        editorViewModel.applyState(new TextEditorState.Reset());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change sends the full text, including the setText and insert calls the
                // observer makes once this watcher is attached.
                editorViewModel.applyState(new TextEditorState.TextChanged(s.toString()));
            }
        });
    }
}
