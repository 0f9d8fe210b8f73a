/*
 * Keeps one StateAgent per lifecycle owner for the Apply screen state. observe creates the agent
 * by reflection and seeds its LiveData with an Apply state built from the activity's intent extras
 * or the fragment's arguments. It then subscribes the agent to that LiveData, binds it to the view
 * and calls init. reset rebuilds the state from the same source for an agent that is already
 * registered. remove drops the owner's entry; otherwise entries stay in the map.
 */
package com.velvilin.jxbfield.ui.flow.branch;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.velvilin.jxbfield.domin.flow.branch.Apply;
import com.elvaren.shadowstate.StateAgent;
import com.elvaren.shadowstate.StateBinder;

import java.util.HashMap;
import java.util.Map;

public final class ApplyActivityStateBinder implements StateBinder{
    /**
     * Handed to each new agent before the agent builds its state.
     */
    Class stateCls;

    /**
     * Must have an accessible no-argument constructor, because observe creates agents with
     * newInstance.
     */
    Class agentCls;

    /**
     * A second observe for an owner that is already in the map replaces the earlier agent.
     */
    Map<LifecycleOwner, StateAgent> agents = new HashMap<>();

    public ApplyActivityStateBinder(Class stateCls, Class agentCls) {
        this.stateCls = stateCls;
        this.agentCls = agentCls;
    }

    @Override
    public Class getAgentCls() {
        return agentCls;
    }

    @Override
    public StateAgent getAgent(LifecycleOwner lifeCycleOwner) {
        return agents.get(lifeCycleOwner);
    }

    @Override
    public void remove(LifecycleOwner lifeCycleOwner) {
        agents.remove(lifeCycleOwner);
    }

    @Override
    public void observe(LifecycleOwner lifeCycleOwner) {
        try {
            // If creation fails, the exception is printed and swallowed and nothing is added to
            // the map. getAgent then returns null for this owner.
            StateAgent agent = (StateAgent) agentCls.newInstance();
            agent.stateCls = stateCls;
            // The agent is stored before the state is built. Only the reflection exceptions are
            // caught, so for an owner that is neither an activity nor a fragment, the entry stays
            // in the map while the IllegalArgumentException below propagates.
            agents.put(lifeCycleOwner, agent);

            if (lifeCycleOwner instanceof FragmentActivity) {
                Apply state= (Apply) agent.initState(((FragmentActivity) lifeCycleOwner).getIntent().getExtras());
                // setValue is LiveData's main-thread setter, so observe must run on the main
                // thread.
                agent.getLiveData().setValue(state);
            } else if (lifeCycleOwner instanceof Fragment) {
                Apply state = (Apply) agent.initState(((Fragment) lifeCycleOwner).getArguments());
                agent.getLiveData().setValue(state);
            } else {
                throw new  IllegalArgumentException("");
            }

            // The agent starts observing after the value is set, so it still receives the seeded
            // state once the owner is at least started.
            agent.getLiveData().observe(lifeCycleOwner, agent);

            // The owner must also be an ApplyActivity at this point for the cast to succeed.
            agent.bindView((ApplyActivity)lifeCycleOwner);

            agent.init();



        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset(LifecycleOwner lifeCycleOwner) {
            // Requires an earlier observe for this owner, because the agent is looked up here
            // rather than created. The new state replaces the old one through the same LiveData,
            // and the existing observer receives it.
            StateAgent agent = agents.get(lifeCycleOwner);
            if (lifeCycleOwner instanceof FragmentActivity) {
                Apply state= (Apply) agent.initState(((FragmentActivity) lifeCycleOwner).getIntent().getExtras());
                agent.getLiveData().setValue(state);
            } else if (lifeCycleOwner instanceof Fragment) {
                Apply state = (Apply) agent.initState(((Fragment) lifeCycleOwner).getArguments());
                agent.getLiveData().setValue(state);
            } else {
                throw new  IllegalArgumentException("");
            }
    }
}
