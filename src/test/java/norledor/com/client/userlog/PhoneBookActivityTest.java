package norledor.com.client.userlog;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import norledor.com.client.ftc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PhoneBookActivityTest extends AppTestBase {

    private PhoneBookActivity openPhoneBook() {
        logInAndSync();
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        idle();
        return book;
    }

    private static RecyclerView officials(PhoneBookActivity book) {
        return (RecyclerView) book.findViewById(R.id.linBtnAllselect);
    }

    private static List<String> names(PhoneBookActivity book) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < officials(book).getAdapter().getItemCount(); i++) {
            names.add(text(row(officials(book), i), R.id.tvName));
        }
        return names;
    }

    @Test
    public void opensOnTheFirstCategoryAndTheDrawerOpensAnother() {
        PhoneBookActivity book = openPhoneBook();
        assertEquals("Administration", text(book, R.id.tvTitle));
        assertEquals("[Amina Rahman, Esha Khan]", names(book).toString());
        assertEquals("Director", text(row(officials(book), 0), R.id.tvDesignation));
        assertEquals("01711000001", text(row(officials(book), 0), R.id.tvPhone));

        RecyclerView drawer = (RecyclerView) book.findViewById(R.id.linBtnLogin);
        assertEquals("Engineering (2)", text(row(drawer, 1), R.id.tvCategoryName));
        row(drawer, 1).performClick();
        idle();
        assertEquals("Engineering", text(book, R.id.tvTitle));
        assertEquals("[Chitra Das, Dipu Karim]", names(book).toString());
    }

    @Test
    public void searchNarrowsTheListAndClosingItBringsItBack() {
        PhoneBookActivity book = openPhoneBook();
        ((Toolbar) book.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.logo, 0);
        MaterialSearchView search = (MaterialSearchView) book.findViewById(R.id.info);
        ((EditText) search.getChildAt(0)).setText("CHI");
        assertEquals("[Chitra Das]", names(book).toString());

        book.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertEquals("[Amina Rahman, Esha Khan]", names(book).toString());
    }

    @Test
    public void typingASearchWithNoCategoriesFiltersNothing() {
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        ((Toolbar) book.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.logo, 0);
        MaterialSearchView search = (MaterialSearchView) book.findViewById(R.id.info);
        ((EditText) search.getChildAt(0)).setText("a");
        assertTrue(search.isSearchOpen());
    }

    @Test
    public void aRowOpensTheCardAndBackReturnsToTheList() {
        PhoneBookActivity book = openPhoneBook();
        row(officials(book), 0).performClick();
        idle();
        assertEquals("Details", text(book, R.id.tvTitle));
        assertEquals("Amina Rahman", text(book, R.id.tvName));

        book.onBackPressed();
        idle();
        assertEquals("Administration", text(book, R.id.tvTitle));
        assertEquals("[Amina Rahman, Esha Khan]", names(book).toString());
    }

    @Test
    public void photosComeFromTheServerAndAFailedLoadKeepsThePlaceholder() throws InterruptedException {
        PhoneBookActivity book = openPhoneBook();
        final ImageView amina = (ImageView) row(officials(book), 0).findViewById(R.id.imgProfile);
        final ImageView esha = (ImageView) row(officials(book), 1).findViewById(R.id.imgProfile);
        await(() -> ((BitmapDrawable) amina.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals(96, ((BitmapDrawable) esha.getDrawable()).getBitmap().getWidth());
    }
}
