package com.velvilin.jxbfield.beans;

import java.util.List;

/**
 * A group of choices on the launch-task screen: its title and its options.
 */
public class LaunchTaskFunctionBean extends BaseBean {
    private String title;
    private List<TaskFunction> functionList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TaskFunction> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<TaskFunction> functionList) {
        this.functionList = functionList;
    }

    /**
     * One option: its icons (plain and checked), its name, a line describing it, and whether it is chosen.
     */
    public static class TaskFunction {
        private int icon;
        private int checkedIcon;
        private String taskName;
        private String describe;
        private boolean checked;

        public TaskFunction(int icon, int checkedIcon, String taskName, String describe) {
            this.icon = icon;
            this.checkedIcon = checkedIcon;
            this.taskName = taskName;
            this.describe = describe;
        }

        public int getIcon() {
            return icon;
        }

        public int getCheckedIcon() {
            return checkedIcon;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getDescribe() {
            return describe;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
