/*
 * Closed set of results the text editor view model posts: plain drawn text, a raw pattern together
 * with the text drawn from it, or a date pattern.
 */
package text.editor;

public abstract class TextAction {

  public static final class PlainText extends TextAction {

    public final String text;

    public PlainText(String text) {
      super();
      this.text = text;
    }
  }

  public static final class PatternedText extends TextAction {

    public final String pattern;
    public final String text;

    public PatternedText(String pattern, String text) {
      super();
      this.pattern = pattern;
      this.text = text;
    }
  }

  public static final class DateStamp extends TextAction {

    /**
     * Already wrapped in semicolons by TextEditorViewModel, e.g. ";HH:mm;".
     */
    public final String datePattern;

    public DateStamp(String datePattern) {
      super();
      this.datePattern = datePattern;
    }
  }

  public TextAction() {
  }
}
