/*
 * Static tables that drive the pension module's grid menus. For each screen there is a name array
 * of string resource IDs and a picture array of drawable IDs, and the first two screens also have
 * an array of target Activity classes. A screen reads the same index from every array of its
 * group. A new cell must therefore go in at the same position in each of those arrays, or names,
 * icons and targets shift against each other. The home-care and living-in-retirement groups have
 * no class array here.
 */
package com.dortelin.huadu.common;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.pension.Activity_AboutUs;
import com.dortelin.huadu.activity.pension.Activity_HomeCare;
import com.dortelin.huadu.activity.pension.Activity_Institutional;
import com.dortelin.huadu.activity.pension.Activity_Online;
import com.dortelin.huadu.activity.pension.Activity_Recruit;
import com.dortelin.huadu.activity.pension.Activity_ServicePensionList;
import com.dortelin.huadu.activity.pension.Activity_livingInRetirement;

/**
 * 养老模块各宫格的名称（字符串资源）、图片（drawable 资源）和目标界面。
 * 同一宫格的几个数组按同一下标读取，条数必须相同、顺序一一对应。
 */
public class DataConst {

    /** 养老首页（Fragment_PensionContainer）：机构养老、居家养老、旅居养老 */
    public static final int[] PENSION_NAME = {
            R.string.institutionalPension,
            R.string.homeCare,
            R.string.livingInRetirement};
    /**
     * Three pictures, one per entry of PENSION_NAME. For example, index 1 pairs homeCare with
     * icon_pension_homecare and Activity_HomeCare.
     */
    public static final int[] PENSION_PIC = {
            R.drawable.icon_pension_institutional,
            R.drawable.icon_pension_homecare,
            R.drawable.icon_pension_living};
    /**
     * Targets for the three home cells. The wildcard Class<?> lets one array hold different
     * Activity subclasses.
     */
    public static final Class<?>[] CLASS_NAME = {
            Activity_Institutional.class,
            Activity_HomeCare.class,
            Activity_livingInRetirement.class};

    /** 机构养老（Activity_Institutional）：关于我们、服务项目、在线报名、人才招聘 */
    public static final int[] INSTITUTIONAL_PENSION_NAME = {
            R.string.aboutUs,
            R.string.serviceItems,
            R.string.onlineRegistration,
            R.string.talentrecruit};
    /**
     * Four icons matching INSTITUTIONAL_PENSION_NAME by index.
     */
    public static final int[] INSTITUTIONAL_PENSION_PIC = {
            R.drawable.icon_institutional_about_us,
            R.drawable.icon_institutional_service,
            R.drawable.icon_institutional_online,
            R.drawable.icon_institutional_recruit};
    /**
     * Index 1 (service items) opens Activity_ServicePensionList. The order must stay aligned with
     * the name and picture arrays.
     */
    public static final Class<?>[] INSTITUTIONAL_PENSION_CLASS_NAME = {
            Activity_AboutUs.class,
            Activity_ServicePensionList.class,
            Activity_Online.class,
            Activity_Recruit.class};

    /**
     * 居家养老（Activity_HomeCare）：下标即 Activity_HomeCare_List 的 type。
     * 0~5 为上门服务类（进服务详情、预约），6 康养产品、7 健康疗养项目、8 日间照料（进商品详情）。
     */
    public static final int[] HOMECARE_PENSION_NAME = {
            R.string.homeCare_lifeCare,
            R.string.homeCare_medicalCare,
            R.string.homeCare_housekeeping,
            R.string.homeCare_mealAssist,
            R.string.homeCare_bathAssist,
            R.string.homeCare_companion,
            R.string.kangProducts,
            R.string.healthTreatmentProject,
            R.string.dayCare};
    /**
     * Nine icons for indexes 0 to 8. They must match HOMECARE_PENSION_NAME one for one, because
     * the index also selects the list type.
     */
    public static final int[] HOMECARE_PENSION_PIC = {
            R.drawable.icon_homecare_life,
            R.drawable.icon_homecare_medical,
            R.drawable.icon_homecare_housekeeping,
            R.drawable.icon_homecare_meal,
            R.drawable.icon_homecare_bath,
            R.drawable.icon_homecare_companion,
            R.drawable.icon_homecare_products,
            R.drawable.icon_homecare_treatment,
            R.drawable.icon_homecare_daycare};

    /**
     * 旅居养老（Activity_livingInRetirement）：下标即 Activity_TravelList / Activity_TravelDetail 的 type。
     * 0 疗养基地（按天数预订）、1 休闲路线、2 旅游特产（进商品详情）、3 主推路线、4 景点推荐、5 旅游攻略。
     */
    public static final int[] LIVINGINRETIREMENT_PENSION_NAME = {
            R.string.living_recuperationBase,
            R.string.living_leisureRoute,
            R.string.touristSpecialties,
            R.string.living_mainRoute,
            R.string.living_scenicSpots,
            R.string.living_travelGuide};
    /**
     * Six icons aligned with LIVINGINRETIREMENT_PENSION_NAME. For example, index 2 pairs
     * touristSpecialties with icon_living_specialties.
     */
    public static final int[] LIVINGINRETIREMENT_PENSION_PIC = {
            R.drawable.icon_living_recuperation,
            R.drawable.icon_living_leisure,
            R.drawable.icon_living_specialties,
            R.drawable.icon_living_main_route,
            R.drawable.icon_living_scenic,
            R.drawable.icon_living_guide};
}
