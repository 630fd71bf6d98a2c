/*
 * A plain mutable holder: each field is read and replaced through a getter and setter pair with no
 * validation, copying or defaults, so every field stays null until its setter is called.
 */
package com.dortelin.huadu.bean.database;

import com.dortelin.huadu.bean.AllCompanyInfo;
import com.dortelin.huadu.bean.CommunityInfo;
import com.dortelin.huadu.bean.CompanyInfo;
import com.dortelin.huadu.bean.UserInfo;

import java.util.List;

public class SaveData {
    private UserInfo currentUser;
    private CompanyInfo chosenCompany;
    /**
     * Typed as AllCompanyInfo, unlike chosenCompany, which is a CompanyInfo; the two fields are
     * set independently of each other.
     */
    private AllCompanyInfo chosenCompanyForShop;
    private CommunityInfo chosenCommunityForShop;
    /**
     * The setter stores the caller's list reference itself, so later changes the caller makes to
     * that list show through the getter.
     */
    private List<CompanyInfo> list_boundCompany;

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserInfo currentUser) {
        this.currentUser = currentUser;
    }

    public CompanyInfo getChosenCompany() {
        return chosenCompany;
    }

    public void setChosenCompany(CompanyInfo chosenCompany) {
        this.chosenCompany = chosenCompany;
    }

    public AllCompanyInfo getChosenCompanyForShop() {
        return chosenCompanyForShop;
    }

    public void setChosenCompanyForShop(AllCompanyInfo chosenCompanyForShop) {
        this.chosenCompanyForShop = chosenCompanyForShop;
    }

    public CommunityInfo getChosenCommunityForShop() {
        return chosenCommunityForShop;
    }

    public void setChosenCommunityForShop(CommunityInfo chosenCommunityForShop) {
        this.chosenCommunityForShop = chosenCommunityForShop;
    }

    public List<CompanyInfo> getList_boundCompany() {
        return list_boundCompany;
    }

    public void setList_boundCompany(List<CompanyInfo> list_boundCompany) {
        this.list_boundCompany = list_boundCompany;
    }
}
