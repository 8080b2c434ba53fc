/*
 * Turns each TextEditorState into a TextAction posted on liveActions. A chosen template becomes a
 * DateStamp of its pattern wrapped in semicolons; text changes and resets update currentModule,
 * recompute its drawn text with DateText.formatText, and post the result. currentModule must be
 * set before a TextChanged or Reset arrives.
 */
package text.editor;

import androidx.lifecycle.ViewModel;

import app.model.module.TextModuleApi;
import app.widget.DateText;

import androidx.lifecycle.MutableLiveData;

public final class TextEditorViewModel extends ViewModel {
    public TextModuleApi currentModule;
    public final MutableLiveData<TextAction> liveActions;

    /**
     * States of any other type post nothing.
     */
    public final void applyState(TextEditorState state) {
        if (state instanceof TextEditorState.ItemSelected) {
            TextEditorState.ItemSelected itemSelected = (TextEditorState.ItemSelected) state;
            String pattern = itemSelected.item.pattern;
            // A pattern "HH:mm" gives ";HH:mm;".
            String datePattern = ";" + pattern + ";";
            // setValue must run on the main thread, so applyState must be called from it.
            liveActions.setValue(new TextAction.DateStamp(datePattern));
        } else if (state instanceof TextEditorState.TextChanged) {
            currentModule.setText(((TextEditorState.TextChanged) state).text);
            currentModule.setTextToDraw(DateText.formatText(currentModule, 0));
            liveActions.setValue(new TextAction.PlainText(currentModule.getTextToDraw()));
        } else if (state instanceof TextEditorState.Reset) {
            currentModule.setTextToDraw(DateText.formatText(currentModule, 0));
            // Posts the raw text alongside its formatted form so both can be shown.
            liveActions.setValue(new TextAction.PatternedText(currentModule.getText(), currentModule.getTextToDraw()));
        }
    }

    public TextEditorViewModel() {
        liveActions = new MutableLiveData<>();
    }
}
