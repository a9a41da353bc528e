// Stand-in for RAFT's task-service interface, which the host hands in to run the SDKs' background work.
package com.tencent.raft.standard.task;

public interface IRTask {
    void startTask(TaskType type, Task task);

    enum TaskType {
        SIMPLE_TASK, NETWORK_TASK, IO_TASK
    }

    enum Priority {
        LOW_PRIORITY, NORMAL_PRIORITY, HIGH_PRIORITY
    }

    abstract class Task implements Runnable {
        private final String name;
        private final Priority priority;

        public Task(String name, Priority priority) {
            this.name = name;
            this.priority = priority;
        }

        public String getName() {
            return name;
        }

        public Priority getPriority() {
            return priority;
        }
    }
}
