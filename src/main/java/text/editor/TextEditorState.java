/*
 * Inputs handled by TextEditorViewModel.applyState: new text entered, a reset of the drawn text,
 * or a chosen template item.
 */
package text.editor;

import app.template.TemplateItem;

public abstract class TextEditorState {

  public static final class TextChanged extends TextEditorState {

    public final String text;

    public TextChanged(String text) {
      super();
      this.text = text;
    }
  }

  /**
   * Carries no data; applyState redraws from the module's current text.
   */
  public static final class Reset extends TextEditorState {

    public Reset() {
      super();
    }
  }

  public static final class ItemSelected extends TextEditorState {

    public final TemplateItem item;

    public ItemSelected(TemplateItem item) {
      super();
      this.item = item;
    }
  }
}
