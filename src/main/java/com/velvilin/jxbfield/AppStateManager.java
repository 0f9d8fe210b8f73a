/*
 * Routes Android lifecycle owners to state binders, looked up by each owner's exact runtime class
 * in three maps: per-screen state binders, attach binders and share binders. The constructor
 * registers four screens with their state and agent classes. bind starts observation, rebind
 * resets, remove and detach tear down, and injectAgent pushes the owner's agents into an object.
 * Shared state instances live in the ShadowState singleton, so bind creates any missing one before
 * its binder observes, and remove leaves those instances in place.
 */
package com.velvilin.jxbfield;

import androidx.lifecycle.LifecycleOwner;

import com.velvilin.jxbfield.domin.attendance.vacation.Records;
import com.velvilin.jxbfield.domin.client.tag.Tags;
import com.velvilin.jxbfield.domin.flow.branch.Apply;
import com.velvilin.jxbfield.ui.attendance.statistic.StatisticsActivity;
import com.velvilin.jxbfield.ui.attendance.statistic.StatisticsActivityStateBinder;
import com.velvilin.jxbfield.ui.attendance.vacation.BaseRecordsAgent;
import com.velvilin.jxbfield.ui.attendance.vacation.RecordsActivity;
import com.velvilin.jxbfield.ui.attendance.vacation.RecordsActivityStateBinder;
import com.velvilin.jxbfield.ui.client.tag.TagsActivity;
import com.velvilin.jxbfield.ui.client.tag.TagsActivityStateBinder;
import com.velvilin.jxbfield.ui.client.tag.TagsAgent;
import com.velvilin.jxbfield.ui.flow.branch.ApplyActivity;
import com.velvilin.jxbfield.ui.flow.branch.ApplyActivityStateBinder;
import com.velvilin.jxbfield.ui.flow.branch.ApplyAgent;
import com.elvaren.shadowstate.AgentInjection;
import com.elvaren.shadowstate.AttachBinder;
import com.elvaren.shadowstate.ShadowState;
import com.elvaren.shadowstate.ShadowStateAgent;
import com.elvaren.shadowstate.ShareBinder;
import com.elvaren.shadowstate.StateBinder;
import com.elvaren.shadowstate.StateManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AppStateManager implements StateManager {
    /**
     * Keyed by exact owner class and read through getBinder, so a subclass of a registered
     * activity finds no binder.
     */
    Map<Class<?>, StateBinder> stateInfoMap = new HashMap<>();
    Map<Class<?>, AttachBinder> attachBinderMap = new HashMap<>();
    Map<Class<?>, ShareBinder> shareBinderMap = new HashMap<>();

    public AppStateManager() {
        // The statistics and records screens both use the Records state with BaseRecordsAgent,
        // each through its own binder.
        stateInfoMap.put(StatisticsActivity.class, new StatisticsActivityStateBinder(Records.class, BaseRecordsAgent.class));
        stateInfoMap.put(RecordsActivity.class, new RecordsActivityStateBinder(Records.class, BaseRecordsAgent.class));
        stateInfoMap.put(TagsActivity.class, new TagsActivityStateBinder(Tags.class, TagsAgent.class));
        stateInfoMap.put(ApplyActivity.class, new ApplyActivityStateBinder(Apply.class, ApplyAgent.class));
    }

    @Override
    public void bind(LifecycleOwner owner) {
        // Owners registered in none of the three maps are ignored, so binding an unknown owner
        // does nothing.
        if ((getBinder(owner) != null || attachBinderMap.get(owner.getClass()) != null)
            || shareBinderMap.get(owner.getClass()) != null) {
            if (getBinder(owner) != null) {
                getBinder(owner).observe(owner);
            }

            if (attachBinderMap.get(owner.getClass()) != null) {
                attachBinderMap.get(owner.getClass()).observe(owner);
            }
            if (shareBinderMap.get(owner.getClass()) != null) {
                ShareBinder shareBinder = shareBinderMap.get(owner.getClass());
                Class[] stateCls = shareBinder.getStateCls();
                // Shared states are created once, on first use
                for (int i = 0; i < stateCls.length; i++) {
                    if (!ShadowState.INSTANCE.getShareStates().containsKey(stateCls[i])) {
                        try {
                            // newInstance needs an accessible no-argument constructor; on failure
                            // the stack trace is printed and that class is skipped.
                            ShadowState.INSTANCE.setupShare(stateCls[i], stateCls[i].newInstance());
                        } catch (IllegalAccessException | InstantiationException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Observation starts only after the loop, so each state the binder lists has had
                // its chance to be registered first.
                shareBinder.observe(owner);
            }
        }
    }

    @Override
    public void rebind(LifecycleOwner owner) {
        // The attach binder is reset only when a state binder exists: an owner with just an attach
        // binder returns here untouched.
        if (getBinder(owner) == null) return;
        getBinder(owner).reset(owner);

        if (attachBinderMap.get(owner.getClass()) == null) return;
        attachBinderMap.get(owner.getClass()).reset(owner);
    }

    @Override
    public void remove(LifecycleOwner owner) {
        if ((getBinder(owner) != null || attachBinderMap.get(owner.getClass()) != null)
                || shareBinderMap.get(owner.getClass()) != null) {
            // Teardown order is state binder, then attach binder through detach, then share
            // binder; the shared state objects stay in ShadowState.
            if (getBinder(owner) != null) getBinder(owner).remove(owner);
            detach(owner);
            if (shareBinderMap.get(owner.getClass()) != null) shareBinderMap.get(owner.getClass()).remove(owner);
        }
    }

    @Override
    public void detach(LifecycleOwner owner) {
        if (attachBinderMap.get(owner.getClass()) == null) return;
        attachBinderMap.get(owner.getClass()).remove(owner);
    }

    @Override
    public void injectAgent(Object obj, LifecycleOwner owner) {
        // For each agent class the object asks for, the owner's state and attach agents are
        // offered for injection, then matching shared agents.
        for (Class<?> cls : AgentInjection.INSTANCE.getAgents(obj)) {
            if (stateInfoMap.get(owner.getClass()) != null)
                AgentInjection.INSTANCE.inject(obj, stateInfoMap.get(owner.getClass()).getAgent(owner));
            if (attachBinderMap.get(owner.getClass()) != null)
                AgentInjection.INSTANCE.inject(obj, attachBinderMap.get(owner.getClass()).getAgent(owner));
            // Every share binder is scanned, not only one keyed by the owner's class; each returns
            // its agents for this owner or null.
            Iterator<Map.Entry<Class<?>, ShareBinder>> iterator = shareBinderMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Class<?>, ShareBinder> next = iterator.next();
                ShadowStateAgent[] agent = next.getValue().getAgent(owner);
                if (agent == null) continue;
                for (int i = 0; i < agent.length; i++) {
                    // Uses exact class equality, so an agent whose class is a subclass of the
                    // requested one is not injected.
                    if (agent[i].getClass() == cls)
                        AgentInjection.INSTANCE.inject(obj, agent[i]);
                }
            }
        }
    }

    @Override
    public StateBinder getBinder(LifecycleOwner owner) {
        // Returns null for an owner class absent from the map, which the methods above treat as
        // having no state binder.
        if (stateInfoMap.get(owner.getClass()) == null) return null;
        return stateInfoMap.get(owner.getClass());
    }
}
