/*
 * Opens Activities and Fragments directly by class and checks that each shows a layout. Every
 * Activity in ACTIVITIES must be declared in the manifest, is built by Robolectric from one shared
 * Intent, and must put at least one view under android.R.id.content. Every Fragment in FRAGMENTS
 * is added to its own fresh FragmentActivity with string arguments and must end up with a visible
 * view. The tests also show OutDialog and open AddressBookActivity for circle "9", expecting its
 * member rows in order. Both tests run after logIn.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.example.administrator.myapplication.ui.*;
import com.example.administrator.myapplication.ui.adv.DynamicAdvFragment;
import com.example.administrator.myapplication.ui.circle.AddressBookActivity;
import com.example.administrator.myapplication.ui.circle.ContactsActivity;
import com.example.administrator.myapplication.ui.circle.InviteMemberActivity;
import com.example.administrator.myapplication.ui.family.FamilyAllListFragment;
import com.example.administrator.myapplication.ui.family.OtherAssociatedWithFamilyActivity;
import com.example.administrator.myapplication.ui.homeFragment.EmptyFragment;
import com.example.administrator.myapplication.ui.homeFragment.HomeTheatreListFragment;
import com.example.administrator.myapplication.ui.myrelease.PersonalVideoDetailsListFragment;
import com.example.administrator.myapplication.widget.OutDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The screens that nothing in the app starts open from an Intent and show their layout. */
public class UnreachedScreensTest extends AppTestBase {

    /**
     * All of these get the same extras, so each must open with id "1", a title and an int type of
     * 0.
     */
    private static final Class<?>[] ACTIVITIES = {MemberManagementActivity.class, ExtractActivity.class,
            BankCardListActivity.class, AddBankCardActivity.class, AddCreditBankCardActivity.class,
            CheckDetailsListActivity.class, RecommendToFriendsActivity.class, TransactionRecordsActivity.class,
            AccountInformationActivity.class, InformationVerifyActivity.class, ModifyPasswordActivity.class,
            LoginInterestLabelActivity.class, ChangeActivity.class, HomePageActivity.class,
            MyHomeFollowListActivity.class, OtherAssociatedWithFamilyActivity.class, ContactsActivity.class,
            InviteMemberActivity.class};
    private static final Class<?>[] FRAGMENTS = {MyDynamicListFragment.class, OtherFansFragment.class,
            PersonalVideoDetailsListFragment.class, DynamicAdvFragment.class, EmptyFragment.class,
            FamilyAllListFragment.class, HomeTheatreListFragment.class};

    /**
     * The unchecked cast to Class<Activity> holds only because ACTIVITIES lists Activity classes
     * alone.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void eachOpensAndShowsItsLayout() throws Exception {
        logIn();
        for (Class<?> type : ACTIVITIES) {
            // An undeclared screen makes getActivityInfo throw NameNotFoundException, which fails
            // the test before the assert.
            assertNotNull(type + " is declared", RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), type), 0));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("id", "1").putExtra("title", "标题").putExtra("type", 0);
            Activity a = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
            ViewGroup content = a.findViewById(android.R.id.content);
            assertTrue(type.getSimpleName(), content.getChildCount() > 0);
        }
        for (Class<?> type : FRAGMENTS) {
            // A fresh host per fragment keeps each fragment alone under android.R.id.content.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // newInstance needs a public no-argument constructor on each fragment class.
            Fragment f = (Fragment) type.newInstance();
            Bundle args = new Bundle();
            args.putString("id", "1");
            args.putString("type", "1");
            f.setArguments(args);
            // commitNow adds the fragment synchronously, so its view can be checked on the next
            // line.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            assertTrue(type.getSimpleName(), f.getView() != null && f.isVisible());
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // OutDialog is shown over a plain host, and the latest dialog must be showing and contain
        // txt_ok.
        OutDialog.showDialog(host);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
    }

    @Test
    public void addressBookListsTheTeachersThenTheChildren() throws Exception {
        logIn();
        // The circle_id extra must reach the member request unchanged, as "9".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressBookActivity.class).putExtra("circle_id", "9");
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, intent).setup().get();
        assertEquals("9", waitForRequest("Circle/Member/index").params.get("circle_id"));
        // Waits for exactly two rows. The first must be the teacher 王老师 and the second the child
        // 小明, read from mRecyclerView, which the screen exposes.
        waitUntil(() -> book.mRecyclerView.getChildCount() == 2);
        assertEquals("王老师", text(book.mRecyclerView.getChildAt(0), R.id.tv_user_name));
        assertEquals("小明", text(book.mRecyclerView.getChildAt(1), R.id.tv_user_name));
    }
}
