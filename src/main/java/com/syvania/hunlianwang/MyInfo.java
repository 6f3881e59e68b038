/*
 * Shows the profile menu, where each of five rows opens its own editing screen. Four helper
 * objects each get a load call with this context in onCreate and again in every onStart. A section
 * edited on a sub-screen is therefore loaded again on return, and the first display runs each load
 * twice, since onStart follows onCreate.
 */
package com.syvania.hunlianwang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvania.utils.BasicInfoUtil;
import com.syvania.utils.ExitUtil;
import com.syvania.utils.MatchInfoManager;
import com.syvania.utils.SpouseRequireManager;
import com.syvania.utils.UserInfoManager;

import net.tsz.afinal.annotation.view.ViewInject;

public class MyInfo extends BaseActivity
{
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "left", id = R.id.left)
    ImageView left;
    private Context context;
    /**
     * Each click attribute names the handler method below it by name, so renaming a method without
     * changing its annotation stops the tap from reaching it.
     */
    @ViewInject(click = "basicinfo", id = R.id.basicinfo)
    LinearLayout basicinfo;
    /**
     * These are made with the activity and kept for its whole life; the same four objects serve
     * every reload.
     */
    BasicInfoUtil basicInfoUtil = new BasicInfoUtil();
    UserInfoManager personWorkUtil = new UserInfoManager();
    MatchInfoManager familyMarriageUtil = new MatchInfoManager();
    SpouseRequireManager spouseRequireUtil = new SpouseRequireManager();
    @ViewInject(click = "personal_work", id = R.id.personal_work)
    LinearLayout personal_work;
    @ViewInject(click = "family", id = R.id.family)
    LinearLayout family;
    @ViewInject(click = "like", id = R.id.like)
    LinearLayout like;
    @ViewInject(click = "zeou", id = R.id.zeou)
    LinearLayout zeou;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ExitUtil.getInstance().addActivity(this);//注册activity，用于遍历关闭所有activity
        setContentView(R.layout.activity_myinfo);
        this.context = this;
        this.title.setText("我的资料");
        this.left.setVisibility(View.VISIBLE);
        this.basicInfoUtil.loadBasicInfo(this.context);
        this.personWorkUtil.loadPersonalInfo(this.context);
        this.familyMarriageUtil.loadFamilyInfo(this.context);
        this.spouseRequireUtil.loadSpouseRequire(this.context);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        this.basicInfoUtil.loadBasicInfo(this.context);
        this.personWorkUtil.loadPersonalInfo(this.context);
        this.familyMarriageUtil.loadFamilyInfo(this.context);
        this.spouseRequireUtil.loadSpouseRequire(this.context);
    }

    public void left(View v)
    {
        finish();
    }

    /**
     * Each row handler starts its screen with no extras and leaves this one open, so back returns
     * here and onStart reloads.
     */
    public void basicinfo(View v)
    {
        startActivity(new Intent(this.context, BasicInfo.class));
    }

    public void personal_work(View v)
    {
        startActivity(new Intent(this.context, PersonWork.class));
    }

    public void family(View v)
    {
        startActivity(new Intent(this.context, FamilyMarriage.class));
    }

    public void like(View v)
    {
        startActivity(new Intent(this.context, PersonalPreferences.class));
    }

    public void zeou(View v)
    {
        startActivity(new Intent(this.context, SpouseRequire.class));
    }
}
