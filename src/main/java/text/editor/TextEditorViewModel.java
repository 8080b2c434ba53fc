package text.editor;

import androidx.lifecycle.ViewModel;

import app.model.module.TextModuleApi;
import app.widget.DateText;

import androidx.lifecycle.MutableLiveData;

public final class TextEditorViewModel extends ViewModel {
    public TextModuleApi currentModule;
    public final MutableLiveData<TextAction> liveActions;

    /**
     * Each handled state emits exactly one action through liveActions. Other state types emit
     * nothing.
     */
    public final void applyState(TextEditorState freeTextViewState) {
        if (freeTextViewState instanceof TextEditorState.ItemSelected) {
            TextEditorState.ItemSelected itemSelected = (TextEditorState.ItemSelected) freeTextViewState;
            String pattern = itemSelected.item.pattern;
            MutableLiveData<TextAction> qVar = this.liveActions;
            // The pattern is wrapped in semicolons, so "HH:mm" becomes ";HH:mm;" inside the
            // DateStamp.
            String datePattern = ";" + pattern + ";";
            qVar.setValue(new TextAction.DateStamp(datePattern));
        } else if (freeTextViewState instanceof TextEditorState.TextChanged) {
            // currentModule is never assigned here. It must be set before TextChanged or Reset
            // arrives, or this throws NullPointerException.
            TextModuleApi textModule2 = this.currentModule;
            textModule2.setText(((TextEditorState.TextChanged) freeTextViewState).text);
            TextModuleApi textModule22 = this.currentModule;
            // The text is stored first so that the recomputed textToDraw, and the PlainText
            // emitted from it, reflect the new text.
            textModule22.setTextToDraw(DateText.formatText(textModule22, 0));
            MutableLiveData<TextAction> qVar2 = this.liveActions;
            TextModuleApi textModule23 = this.currentModule;
            qVar2.setValue(new TextAction.PlainText(textModule23.getTextToDraw()));
        } else if (freeTextViewState instanceof TextEditorState.Reset) {
            TextModuleApi textModule24 = this.currentModule;
            // Reset leaves the stored text unchanged, recomputes textToDraw from it, and emits the
            // raw text as the pattern beside its formatted form.
            textModule24.setTextToDraw(DateText.formatText(textModule24, 0));
            MutableLiveData<TextAction> qVar3 = this.liveActions;
            TextModuleApi textModule25 = this.currentModule;
            String text = textModule25.getText();
            TextModuleApi textModule26 = this.currentModule;
            TextAction textAction = new TextAction.PatternedText(text, textModule26.getTextToDraw());
            qVar3.setValue(textAction);
        }
    }

    public TextEditorViewModel() {
        // This instance is created but never kept.
        new MutableLiveData<>();
        liveActions = new MutableLiveData<>();
    }
}
