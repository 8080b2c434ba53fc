package text.editor;

import static com.devlomi.slorksit.ui.modulesettings.ModuleSettingsHost.idle;
import static com.devlomi.slorksit.ui.modulesettings.ModuleSettingsHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.TimeFormats;
import app.template.TemplateItem;

import com.devlomi.slorksit.R;
import com.devlomi.slorksit.data.model.modules.RichTextModule;
import com.devlomi.slorksit.data.model.modules.TextModule;
import com.devlomi.slorksit.ui.modulesettings.ModuleSettingsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextEditorFragmentTest {

    // Free text opens the editor on the module's text; typing sets it and shows it formatted.
    @Test
    public void typingSetsTheTextAndShowsItFormatted() {
        ModuleSettingsHost host = ModuleSettingsHost.open(ModuleSettingsHost.TEXT);
        TextModule module = (TextModule) host.module;
        host.click(R.id.layout_free_text);
        assertEquals(R.id.textEditorFragment, host.nav().getCurrentDestination().getId());
        EditText editor = host.view(R.id.et_free_text);
        TextView preview = host.view(R.id.tv_free_text_preview);
        assertEquals(";HH:mm;", editor.getText().toString());
        assertTrue(preview.getText().toString().matches("\\d\\d:\\d\\d"));

        editor.setText("Time ;HH;h");
        idle();
        assertEquals("Time ;HH;h", module.getText());
        assertTrue(preview.getText().toString().matches("Time \\d\\dh"));
    }

    // A template row inserts its ";pattern;" at the cursor; the rich-text row serves rich text.
    @Test
    public void templateIsInsertedAtTheCursor() {
        ModuleSettingsHost host = ModuleSettingsHost.open(ModuleSettingsHost.RICH_TEXT);
        host.click(R.id.layout_free_text_rich);
        EditText editor = host.view(R.id.et_free_text);
        editor.setText("On ");
        editor.setSelection(3);
        TemplateItem first = new TimeFormats(host.activity).timeItems().get(0);
        RecyclerView templates = host.view(R.id.rv_free_text_templates);
        row(templates, 0).performClick();
        idle();
        assertEquals("On ;" + first.pattern + ";", ((RichTextModule) host.module).getText());
        assertFalse(host.<TextView>view(R.id.tv_free_text_preview).getText().toString().contains(";"));
    }
}
