package text.editor;

import androidx.lifecycle.ViewModel;

import app.model.module.TextModule2;
import app.widget.DateTextKt;

import androidx.lifecycle.MutableLiveData;

public final class TextEditorViewModel extends ViewModel {
    public TextModule2 currentModule;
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
            TextModule2 textModule2 = this.currentModule;
            textModule2.setText(((TextEditorState.TextChanged) freeTextViewState).text);
            TextModule2 textModule22 = this.currentModule;
            // The text is stored first so that the recomputed textToDraw, and the PlainText
            // emitted from it, reflect the new text.
            textModule22.setTextToDraw(DateTextKt.formatText(textModule22, 0));
            MutableLiveData<TextAction> qVar2 = this.liveActions;
            TextModule2 textModule23 = this.currentModule;
            qVar2.setValue(new TextAction.PlainText(textModule23.getTextToDraw()));
        } else if (freeTextViewState instanceof TextEditorState.Reset) {
            TextModule2 textModule24 = this.currentModule;
            // Reset leaves the stored text unchanged, recomputes textToDraw from it, and emits the
            // raw text as the pattern beside its formatted form.
            textModule24.setTextToDraw(DateTextKt.formatText(textModule24, 0));
            MutableLiveData<TextAction> qVar3 = this.liveActions;
            TextModule2 textModule25 = this.currentModule;
            String text = textModule25.getText();
            TextModule2 textModule26 = this.currentModule;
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
