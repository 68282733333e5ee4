/*
 * Holds one home-page module: its name, extension text, type code and several recommendation
 * lists. Sound and host recommendations can be shown one group at a time.
 * getSubRecommendSoundBeans and getSubHostBeans lazily wrap the full list in a SwitchList of size
 * 3 or 6 and return its current sub-list, while switchRecommendSounds and switchHostBeans advance
 * that SwitchList, so a getSub call must come first or the switch does nothing.
 * getLivingRadioBeans scans the radio list and, for each radio, picks the column whose time slot
 * covers the present moment.
 */
package com.eltevik.spring.bean;

import com.eltevik.spring.utils.tool.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

/**
 * 首页模块，包含模块类型、名称及各类推荐数据
 */
public class ModuleBean implements Serializable {


    /**
     * 模块名称
     */
    private String moduleName;
    /**
     * 模块扩展属性
     */
    private String moduleExt;
    private int moduleType;
    /**
     * Created lazily by getSubRecommendSoundBeans, or set directly. Once non-null it is reused, so
     * a later setSoundRecommendBeans does not rebuild it unless this field is first set to null.
     */
    private SwitchList<SoundRecommendBean> soundRecommendBeanSwitchList;
    private SwitchList<HostBean> hostBeanSwitchList;


    private ArrayList<ActivityRecommendBean> activityBeans;
    private ArrayList<ProjectBean> projectBeans;

    /**
     * 栏目专辑推荐对象列表
     */
    private List<ColumnRecommendBean> columnRecommendBeans;
    /**
     * 声音专辑推荐对象列表
     */
    private List<SoundRecommendBean> soundRecommendBeans;
    /**
     * 主播推荐对象列表
     */
    private List<HostBean> hostBeans;
    /**
     * 活动推荐对象列表
     */
    private List<EventEntity> eventEntity;
    /**
     * 广告推荐对象
     */
    private List<ADBean> adBeans;
    /**
     * 直播推荐对象
     */
    private List<LiveRecommendBean> liveRecommendBeans;


    /**
     * 电台tv
     */
    private List<RadioEntity.DataBean> radioBeans;

    public String getModuleExt() {
        return moduleExt;
    }

    public void setModuleExt(String moduleExt) {
        this.moduleExt = moduleExt;
    }

    public List<RadioEntity.DataBean> getRadioBeans() {
        return radioBeans;
    }

    public void setRadioBeans(List<RadioEntity.DataBean> radioBeans) {
        this.radioBeans = radioBeans;
    }

    public void setLiveRecommendBeans(List<LiveRecommendBean> liveRecommendBeans) {
        this.liveRecommendBeans = liveRecommendBeans;
    }

    public List<LiveRecommendBean> getLiveRecommendBeans() {
        return liveRecommendBeans;
    }

    public SwitchList<SoundRecommendBean> getSoundRecommendBeanSwitchList() {
        return soundRecommendBeanSwitchList;
    }

    public void setSoundRecommendBeanSwitchList(SwitchList<SoundRecommendBean> soundRecommendBeanSwitchList) {
        this.soundRecommendBeanSwitchList = soundRecommendBeanSwitchList;
    }


    public SwitchList<HostBean> getHostBeanSwitchList() {
        return hostBeanSwitchList;
    }

    public void setHostBeanSwitchList(SwitchList<HostBean> hostBeanSwitchList) {
        this.hostBeanSwitchList = hostBeanSwitchList;
    }

    public List<EventEntity> getEventEntity() {
        return eventEntity;
    }

    public void setEventEntity(List<EventEntity> eventEntity) {
        this.eventEntity = eventEntity;
    }

    public List<ColumnRecommendBean> getColumnRecommendBeans() {
        return columnRecommendBeans;
    }

    public void setColumnRecommendBeans(List<ColumnRecommendBean> columnRecommendBeans) {
        this.columnRecommendBeans = columnRecommendBeans;
    }

    public List<SoundRecommendBean> getSoundRecommendBeans() {
        return soundRecommendBeans;
    }

    public void setSoundRecommendBeans(List<SoundRecommendBean> soundRecommendBeans) {
        this.soundRecommendBeans = soundRecommendBeans;
    }

    public List<HostBean> getHostBeans() {
        return hostBeans;
    }

    public void setHostBeans(List<HostBean> hostBeans) {
        this.hostBeans = hostBeans;
    }

    public List<ADBean> getAdBeans() {
        return adBeans;
    }

    public void setAdBeans(List<ADBean> adBeans) {
        this.adBeans = adBeans;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public void setActivityBeans(ArrayList<ActivityRecommendBean> activityBeans) {
        this.activityBeans = activityBeans;
    }

    public ArrayList<ActivityRecommendBean> getActivityBeans() {
        return activityBeans;
    }

    public void setProjectBeans(ArrayList<ProjectBean> projectBeans) {
        this.projectBeans = projectBeans;
    }

    public ArrayList<ProjectBean> getProjectBeans() {
        return projectBeans;
    }


    /**
     * 分组切换获取当前的声音推荐，每组3条
     */
    public List<SoundRecommendBean> getSubRecommendSoundBeans() {
        // Only the first call builds the SwitchList, with a group size of 3 and whatever
        // soundRecommendBeans holds at that moment, possibly null; later calls return the current
        // group of the same SwitchList.
        if (soundRecommendBeanSwitchList == null) {
            soundRecommendBeanSwitchList = new SwitchList<SoundRecommendBean>(3, getSoundRecommendBeans());
        }
        return soundRecommendBeanSwitchList.getSubList();
    }

    /**
     * 进行声音推荐的列表切换
     */
    public void switchRecommendSounds() {
        // Does nothing until a SwitchList exists, so calling this before getSubRecommendSoundBeans
        // has no effect.
        if (soundRecommendBeanSwitchList != null) {
            soundRecommendBeanSwitchList.switchPosition();
        }
    }

    /**
     * 分组切换获取当前的主播推荐，每组6条
     */
    public List<HostBean> getSubHostBeans() {
        // Same lazy pattern as for sounds, but with a group size of 6 over hostBeans.
        if (hostBeanSwitchList == null) {
            hostBeanSwitchList = new SwitchList<HostBean>(6, getHostBeans());
        }
        return hostBeanSwitchList.getSubList();

    }

    /**
     * 进行主播推荐的列表切换
     */
    public void switchHostBeans() {
        // Does nothing until getSubHostBeans or setHostBeanSwitchList has created the SwitchList.
        if (hostBeanSwitchList != null) {
            hostBeanSwitchList.switchPosition();
        }
    }

    /**
     * Overwritten with a new list on each getLivingRadioBeans call, so toString prints whichever
     * result was computed last.
     */
    private List<ColumnEntity> columnEntities;

    /**
     * 当前直播中的音频
     */
    public List<ColumnEntity> getLivingRadioBeans() {
        // Each call starts a fresh list, so repeated calls do not accumulate entries; a null
        // radioBeans list yields an empty result.
        columnEntities = new ArrayList<>();
        Optional.ofNullable(getRadioBeans()).stream().flatMap(s -> StreamSupport.stream(s)).forEach(item -> {
            // Radios that are null or have no column list are skipped. For each other radio at
            // most one column is kept: the first in list order whose slot matches.
            if (item != null && item.getColumns() != null) {

                Optional.of(item).stream().map(RadioEntity.DataBean::getColumns).flatMap(a -> StreamSupport.stream(a)).filter(column -> {
                    String endTime = column.getfEndTime();
                    String startTime = column.getfStartTime();
                    // Start and end are clock times joined to the date string from
                    // DateUtil.getSpecifiedDayBefore(0), which must match the yyyy-MM-dd part of
                    // the pattern below for parsing to succeed.
                    String startText = DateUtil.getSpecifiedDayBefore(0) + " " + startTime;
                    String endText = DateUtil.getSpecifiedDayBefore(0) + " " + endTime;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    try {
                        Date start = sdf.parse(startText);
                        Date end = sdf.parse(endText);
                        Date now = new Date();
                        // Both bounds are strict: with start 08:00 and end 10:00, a time of 09:15
                        // matches, but a time equal to either bound does not. A slot whose end is
                        // earlier than its start, such as 23:00 to 01:00, parses to an end before
                        // the start on the same day and never matches.
                        if (start.getTime() < now.getTime() && now.getTime() < end.getTime()) {
                            return true;
                        }
                    } catch (ParseException e) {
                        // An unparseable start or end time is logged and the column is treated as
                        // not live, instead of aborting the scan.
                        e.printStackTrace();
                    }
                    return false;
                }).findFirst().ifPresent(col -> {
                    // The matching column gets a link back to its radio DataBean through
                    // setDataBean before it is collected, so callers can reach the radio from the
                    // returned column.
                    col.setDataBean(item);
                    columnEntities.add(col);
                });
            }
        });
        return columnEntities;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ModuleBean{");
        sb.append("moduleName='").append(moduleName).append('\'');
        sb.append(", moduleExt='").append(moduleExt).append('\'');
        sb.append(", moduleType=").append(moduleType);
        sb.append(", soundRecommendBeanSwitchList=").append(soundRecommendBeanSwitchList);
        sb.append(", hostBeanSwitchList=").append(hostBeanSwitchList);
        sb.append(", activityBeans=").append(activityBeans);
        sb.append(", projectBeans=").append(projectBeans);
        sb.append(", columnRecommendBeans=").append(columnRecommendBeans);
        sb.append(", soundRecommendBeans=").append(soundRecommendBeans);
        sb.append(", hostBeans=").append(hostBeans);
        sb.append(", eventEntity=").append(eventEntity);
        sb.append(", adBeans=").append(adBeans);
        sb.append(", liveRecommendBeans=").append(liveRecommendBeans);
        sb.append(", radioBeans=").append(radioBeans);
        sb.append(", columnEntities=").append(columnEntities);
        sb.append('}');
        return sb.toString();
    }
}
