/*
 * Exercises the note screen end to end. A user who bought course 101 plays the first section of
 * the second chapter, opens the note screen from the detail screen and saves notes. A logged-out
 * visitor then sees only the public note on the course detail. Along the way the test checks that
 * the started intent carries the course, section and chapter ids, that the note is stamped with
 * the play position, that blank text is refused, and that a private note stays hidden.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.player.ui.MediaPlayFragment;
import com.example.ixneren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest extends CourseTestSupport {

    /**
     * Fills in and submits a note. Focus is requested and also reported to the shadow activity so
     * the screen sees the edit text as focused, and the public checkbox is set before the commit
     * tap.
     */
    private static void write(NoteActivity note, String text, boolean open) {
        EditText edit = (EditText) note.findViewById(R.id.noteEditText);
        edit.requestFocus();
        shadowOf(note).setCurrentFocus(edit); // Robolectric's activity reports only the focus it is told
        edit.setText(text);
        ((CheckBox) note.findViewById(R.id.notePublicCheckBox)).setChecked(open);
        click(note.findViewById(R.id.noteCommitRightImageView));
    }

    @Test
    public void aPublicNoteAtTheSectionBeingPlayedIsListedWithTheCoursesNotesAndAPrivateOneIsNot() {
        buyAndPay(loginNewUser(), "{\"course\":[\"101\"],\"album\":[],\"coupon\":[]}");
        CourseVideoCourseDetailActivity detail = openDetail("101", CourseVideoCourseDetailActivity.COURSE);
        // Picks the first section of chapter index 1; the static MediaPlayFragment.jid then names
        // the playing section, 11021.
        tapSection(detail, 1, 0);
        waitFor(() -> "11021".equals(MediaPlayFragment.jid));
        TextView played = (TextView) detail.findViewById(R.id.tv_media_play_position);
        // Advances the main looper in half-second steps, at most ten times, until the played
        // position leaves 00:00. This gives the note a nonzero time, and the note screen below
        // expects 00:01.
        for (int i = 0; i < 10 && "00:00".contentEquals(played.getText()); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the player's clock
        }
        click(detail.findViewById(R.id.fab_note));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("vid"));
        assertEquals("11021", intent.getStringExtra("jid"));
        assertEquals("1102", intent.getStringExtra("zid"));

        NoteActivity note = open(NoteActivity.class, intent);
        assertEquals("00:01", ((TextView) note.findViewById(R.id.noteTimeTextView)).getText().toString());
        // Whitespace-only text counts as empty and is refused with a toast, which leaves the
        // screen open for the next write.
        write(note, "  ", true);
        assertEquals("笔记不能为空", ShadowToast.getTextOfLatestToast());
        write(note, "韦达定理：两根之和为 -b/a", true);
        waitFor(note::isFinishing);
        assertEquals("笔记保存成功", ShadowToast.getTextOfLatestToast());
        // The same intent is reused to open a second note screen for the private note.
        NoteActivity secret = open(NoteActivity.class, intent);
        write(secret, "只给自己看的笔记", false);
        waitFor(secret::isFinishing);

        // Clearing the stored user makes the next detail screen load for a visitor, who must see
        // only the public note.
        SharedPreferenceUtil.getInstance().setUser(null);
        CourseVideoCourseDetailActivity visitor = openDetail("101", CourseVideoCourseDetailActivity.COURSE);
        assertShows(visitor, "韦达定理：两根之和为 -b/a");
        assertFalse(texts(visitor).contains("只给自己看的笔记"));
    }
}
