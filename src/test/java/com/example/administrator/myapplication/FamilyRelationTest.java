/*
 * Covers family relations: the associated-family list with its groups, moving and unlinking a
 * family, opening a related family's page, answering relation applications, and applying to relate
 * from another user's family page. Tests reach each screen from the Me tab through FamilySteps
 * helpers and register single-quoted JSON answers first. They then check the parameters of the
 * recorded requests and the toasts shown. openRelations builds the shared starting point: group 91
 * holding family 95 and an empty group 92, with the first group expanded.
 */
package com.example.administrator.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.OtherHomePageMoreAcyivity;
import com.example.administrator.myapplication.ui.family.FamilySettingsActivity;
import com.example.administrator.myapplication.ui.family.FamilyUserManagementActivity;
import com.example.administrator.myapplication.ui.family.MyFamilyActivity;
import com.example.administrator.myapplication.ui.family.NewAssociatedWithFamilyActivity;
import com.example.administrator.myapplication.ui.family.OtherFamilyActivity;
import com.example.administrator.myapplication.ui.family.RelatedFamilyApplicationActivity;
import com.example.administrator.myapplication.ui.family.TaFamilyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** Associated families, relation applications, another family's page. */
public class FamilyRelationTest extends FamilySteps {

    /** Opens Me > 关联家庭 with one group holding the 李家 family, and shows that family's row. */
    private NewAssociatedWithFamilyActivity openRelations(View[] familyRow) throws Exception {
        // Two groups are answered: 91 holds family 95 and 92 is empty, so two group rows appear
        // before any expansion.
        answer("Family/Relation/get_family", "{'data':[{'id':'91','title':'亲戚','family_list':"
                + "[{'family_id':'95','title':'李家'}]},{'id':'92','title':'同学','family_list':[]}]}");
        NewAssociatedWithFamilyActivity relations = fromMeTab(R.id.ll_relation_family, NewAssociatedWithFamilyActivity.class);
        ExpandableListView groups = relations.findViewById(R.id.expandable_list);
        // The ExpandableListView makes its rows only when laid out. The wait ends once both group
        // headers exist.
        waitUntil(() -> layout(groups).getChildCount() == 2);
        // Expands group 0. After the next layout, index 0 is its header and index 1 its only
        // child, the family row.
        groups.performItemClick(groups.getChildAt(0), 0, groups.getItemIdAtPosition(0));
        layout(groups);
        // The row is handed back through the array because the method already returns the
        // activity.
        familyRow[0] = groups.getChildAt(1);
        return relations;
    }

    @Test
    public void associatedFamiliesGroupsMoveAndUnlink() throws Exception {
        View[] row = new View[1];
        NewAssociatedWithFamilyActivity relations = openRelations(row);
        assertEquals("李家", text(row[0], R.id.tv_name));

        click(relations, R.id.add_user);
        // The title typed into the dialog is sent as edit_group's title.
        answerDialog("同事");
        assertEquals("同事", waitForRequest("Family/Relation/edit_group").params.get("title"));

        ExpandableListView groups = relations.findViewById(R.id.expandable_list);
        // The first group header's edit icon opens a menu dialog. Its first item leads to a name
        // dialog, and saving that sends a second edit_group carrying group 91.
        layout(groups).getChildAt(0).findViewById(R.id.img_editor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_item1).performClick();
        answerDialog("亲戚们");
        // The count must reach two: one request from the add above and one from this edit.
        waitUntil(() -> count("Family/Relation/edit_group") == 2);
        assertEquals("91", last("Family/Relation/edit_group").params.get("group_id"));

        // tv_mobile on the family row opens a group popup. Confirming it moves family 95 into
        // group 91.
        row[0].findViewById(R.id.tv_mobile).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        Server.Request move = waitForRequest("Family/Relation/change_family_group");
        assertEquals("95", move.params.get("family_id"));
        assertEquals("91", move.params.get("family_group_id"));

        answer("Family/Relation/del_relation", "{'msg':'已取消关联'}");
        // Child index 1 is still the family row. Its tv_delete sends del_relation for family 95.
        layout(groups).getChildAt(1).findViewById(R.id.tv_delete).performClick();
        assertEquals("95", waitForRequest("Family/Relation/del_relation").params.get("family_id"));
        waitForToast("已取消关联");
    }

    @Test
    public void associatedFamilyRowOpensThatFamily() throws Exception {
        View[] row = new View[1];
        NewAssociatedWithFamilyActivity relations = openRelations(row);
        answer("User/Homepage/family", "{'id':'95','title':'李家','member_num':'4'}");
        // The row's container opens the related family's page, which loads it by family_id 95 and
        // shows member_num 4 inside its label.
        row[0].findViewById(R.id.lay_container).performClick();
        OtherFamilyActivity other = next(relations, OtherFamilyActivity.class);
        assertEquals("95", waitForRequest("User/Homepage/family").params.get("family_id"));
        waitUntil(() -> "家庭成员：4人".equals(text(other, R.id.member_num)));
        assertEquals("李家", text(other, R.id.tv_family_name));
    }

    @Test
    public void relationApplicationsAgreeRefuseAndClear() throws Exception {
        answer("Family/Set/family", "{'id':'7','title':'张家'}");
        // One pending application from family 96, with status 0.
        answer("Family/Relation/get_relation_apply", "{'data':[{'family_id':'96','title':'赵家','status':'0'}]}");
        MyFamilyActivity family = fromMeTab(R.id.ll_my_family, MyFamilyActivity.class);
        click(family, R.id.img_setting);
        FamilySettingsActivity settings = next(family, FamilySettingsActivity.class);
        click(settings, R.id.tv_related_family_application);
        RelatedFamilyApplicationActivity applications = next(settings, RelatedFamilyApplicationActivity.class);
        View row = firstRow(applications, 1);
        assertEquals("赵家", text(row, R.id.tv_name));

        // Agreeing sends status 1 and refusing sends status 2, both for relation_family_id 96.
        row.findViewById(R.id.tv_state).performClick();
        Server.Request agree = waitForRequest("Family/Relation/operate_relation_apply");
        assertEquals("96", agree.params.get("relation_family_id"));
        assertEquals("1", agree.params.get("status"));
        row.findViewById(R.id.tv_refuse).performClick();
        // Polls the last request on this path, because the agree request came first.
        waitUntil(() -> "2".equals(last("Family/Relation/operate_relation_apply").params.get("status")));

        answer("Family/Relation/clear_relation", "{'msg':'已清空'}");
        tap(applications.getWindow().getDecorView(), "清空");
        // The clear confirmation has no input field, so null only taps OK.
        answerDialog(null);
        waitForRequest("Family/Relation/clear_relation");
        waitForToast("已清空");
    }

    @Test
    public void anotherUsersFamilyTakesAnApplication() throws Exception {
        answer("Family/Set/family", "{'id':'7','title':'张家'}");
        answer("Family/Member/index", "{'data':[{'id':'81','nickname':'小明','user_identity':'1','is_hid':'0'}]}");
        // family_relation_status 0 puts the family page in the state where it offers to apply.
        answer("User/Homepage/family", "{'id':'95','title':'李家','member_num':'4','family_relation_status':0}");
        answer("Family/Relation/relation_apply", "{'msg':'申请已发送'}");
        MyFamilyActivity family = fromMeTab(R.id.ll_my_family, MyFamilyActivity.class);
        click(family, R.id.img_setting);
        FamilySettingsActivity settings = next(family, FamilySettingsActivity.class);
        click(settings, R.id.tv_my_family_management);
        FamilyUserManagementActivity members = next(settings, FamilyUserManagementActivity.class);
        // the Me tab has read its own page by now; the member's page answers for 小明
        answer("User/Homepage/userinfo", "{'id':'81','nickname':'小明','family_id':'95','user_identity':'1'}");
        firstRow(members, 1).findViewById(R.id.lay_container).performClick();
        OtherHomePageActivity user = next(members, OtherHomePageActivity.class);
        waitForRequest("User/Homepage/userinfo");
        waitUntil(() -> withText(user.getWindow().getDecorView(), "小明") != null);
        tap(user.getWindow().getDecorView(), "更多");
        OtherHomePageMoreAcyivity more = next(user, OtherHomePageMoreAcyivity.class);
        click(more, R.id.tv_ta_family);
        TaFamilyActivity ta = next(more, TaFamilyActivity.class);
        TextView state = ta.findViewById(R.id.tv_state);
        // Waits for the family answer to set the button's label before the page is checked.
        waitUntil(() -> "申请关联".equals(state.getText().toString()));
        assertEquals("李家", text(ta, R.id.tv_name));
        // Applying sends family 95's id, shows the server's message and finishes the page.
        state.performClick();
        assertEquals("95", waitForRequest("Family/Relation/relation_apply").params.get("family_id"));
        waitForToast("申请已发送");
        assertTrue(ta.isFinishing());
    }
}
