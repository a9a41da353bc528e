/*
 * Request data for publishing a workcell task, with its recipients held as a list of TeamUserBean
 * entries plus a personal type and a team type. The set methods clear teamUsers and rebuild it,
 * while the two add methods append to it, so several institutions or groups can be gathered across
 * calls. Every helper resets hasSupportLateTask to false, so that flag must be set after the
 * recipients.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.social.model.department.Department;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SGroupWorkcellArguV2 implements Serializable {

    public ePersonalType personalType;//选择人的类型

    public eTeamType teamType;//一次选择下来,发现的人是属于那些(组团队,班级,部门)的.

    public List<TeamUserBean> teamUsers;//人的具体情况,按团队的类型区分.

    public String startDate;
    public String endDate;
    public String title;//标题
    public String workcellId;
    public String shareId;
    public boolean hasSupportLateTask;//是否支持迟交
    public boolean contentChanged;//是否修改了内容

    public String snapshotUrl;//缩略图
    public boolean autoEvaluate;//是否开启AI评分
    public String desc;
    public boolean autoCheck;//是否开启AI语音识别打分
    public boolean timingPush;//是否是定时推送
    public String remark;//发布任务的详情


    /**
     * Clears earlier recipients in place, so a caller holding the old teamUsers list sees it
     * emptied. It then adds one entry that holds only the group id.
     */
    public void setSingleGroupTypeData(String groupId) {
        this.teamType = eTeamType.group;
        this.personalType = ePersonalType.nonPersonal;
        this.hasSupportLateTask = false;
        if (teamUsers == null) {
            teamUsers = new ArrayList<>();
        } else {
            teamUsers.clear();
        }
        TeamUserBean teamUserBean = new TeamUserBean();
        teamUserBean.teamId = groupId;
        teamUsers.add(teamUserBean);
    }

    /**
     * Adds one entry per group, in list order, and leaves userIds untouched. A null list throws
     * NullPointerException, and an empty one leaves teamUsers empty.
     */
    public void setMultGroupInfoTypeData(List<SGroupInfo> sGroupInfos) {
        this.teamType = eTeamType.group;
        this.personalType = ePersonalType.nonPersonal;
        this.hasSupportLateTask = false;
        if (teamUsers == null) {
            teamUsers = new ArrayList<>();
        } else {
            teamUsers.clear();
        }
        for (int i = 0; i < sGroupInfos.size(); i++) {
            TeamUserBean teamUserBean = new TeamUserBean();
            teamUserBean.teamId = sGroupInfos.get(i).id;
            teamUsers.add(teamUserBean);
        }
    }

    /**
     * Works like setMultGroupInfoTypeData but takes the ids directly: ids a and b give two entries
     * with teamId a and teamId b.
     */
    public void setMultGroupTypeData(List<String> sGroupIds) {
        this.teamType = eTeamType.group;
        this.personalType = ePersonalType.nonPersonal;
        this.hasSupportLateTask = false;
        if (teamUsers == null) {
            teamUsers = new ArrayList<>();
        } else {
            teamUsers.clear();
        }
        for (int i = 0; i < sGroupIds.size(); i++) {
            TeamUserBean teamUserBean = new TeamUserBean();
            teamUserBean.teamId = sGroupIds.get(i);
            teamUsers.add(teamUserBean);
        }
    }

    /**
     * Marks the selection as personal within an institution. userIds is stored by reference, so
     * later changes to that list reach the request.
     */
    public void setUsersTypeData(List<String> userIds, String instId) {
        this.personalType = ePersonalType.personal;
        this.teamType = eTeamType.inst;
        this.hasSupportLateTask = false;
        if (teamUsers == null) {
            teamUsers = new ArrayList<>();
        } else {
            teamUsers.clear();
        }
        TeamUserBean teamUserBean = new TeamUserBean();
        teamUserBean.teamId = instId;
        teamUserBean.userIds = userIds;
        teamUsers.add(teamUserBean);
    }

    /**
     * Appends instead of clearing. teamType is overwritten on each call, so after mixing this with
     * addUsersTypeDataFromGroup it reflects only the last call, while teamUsers holds entries of
     * both kinds.
     */
    public void addUsersTypeDataFromInst(List<String> userIds, String instId) {
        this.personalType = ePersonalType.personal;
        this.teamType = eTeamType.inst;
        this.hasSupportLateTask = false;
        if (teamUsers == null) {
            teamUsers = new ArrayList<>();
        }
        TeamUserBean teamUserBean = new TeamUserBean();
        teamUserBean.teamId = instId;
        teamUserBean.userIds = userIds;
        teamUsers.add(teamUserBean);
    }

    public void addUsersTypeDataFromGroup(List<String> userIds, String groupId) {
        this.personalType = ePersonalType.personal;
        this.teamType = eTeamType.group;
        this.hasSupportLateTask = false;
        if (teamUsers == null) {
            teamUsers = new ArrayList<>();
        }
        TeamUserBean teamUserBean = new TeamUserBean();
        teamUserBean.teamId = groupId;
        teamUserBean.userIds = userIds;
        teamUsers.add(teamUserBean);
    }

    /**
     * Clearing counterpart of addUsersTypeDataFromGroup.
     */
    public void setUsersTypeDataFromGroup(List<String> userIds, String groupId) {
        this.personalType = ePersonalType.personal;
        this.teamType = eTeamType.group;
        this.hasSupportLateTask = false;
        if (teamUsers == null) {
            teamUsers = new ArrayList<>();
        } else {
            teamUsers.clear();
        }
        TeamUserBean teamUserBean = new TeamUserBean();
        teamUserBean.teamId = groupId;
        teamUserBean.userIds = userIds;
        teamUsers.add(teamUserBean);
    }

    /**
     * Adds one non-personal entry per department id, in list order.
     */
    public void setDepartmentsTypeData(List<Department> departments) {
        this.personalType = ePersonalType.nonPersonal;
        this.teamType = eTeamType.department;
        this.hasSupportLateTask = false;
        if (teamUsers == null) {
            teamUsers = new ArrayList<>();
        } else {
            teamUsers.clear();
        }
        for (int i = 0; i < departments.size(); i++) {
            TeamUserBean teamUserBean = new TeamUserBean();
            teamUserBean.teamId = departments.get(i).id;
            teamUsers.add(teamUserBean);
        }
    }

}
