/*
 * Creates, stores and re-seeds one StateAgent per lifecycle owner of the statistics screen.
 * observe builds an agent reflectively from agentCls, records it under the owner and seeds its
 * LiveData with a Records state built from the owner's launch bundle. It then subscribes the agent
 * to that LiveData and binds it to the activity. reset later re-seeds the same agent from the same
 * bundle, and remove drops it. The map is the only shared state, so observe must run for an owner
 * before reset or getAgent can find its agent.
 */
package com.velvilin.jxbfield.ui.attendance.statistic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.velvilin.jxbfield.domin.attendance.vacation.Records;
import com.elvaren.shadowstate.StateAgent;
import com.elvaren.shadowstate.StateBinder;

import java.util.HashMap;
import java.util.Map;

public final class StatisticsActivityStateBinder implements StateBinder {

    /**
     * Keyed by the owner itself; entries stay until remove is called.
     */
    Map<LifecycleOwner, StateAgent> agents = new HashMap<>();

    Class stateCls;
    Class agentCls;

    public StatisticsActivityStateBinder(Class stateCls, Class agentCls){
        this.stateCls = stateCls;
        this.agentCls = agentCls;
    }

    @Override
    public Class getAgentCls() {
        return agentCls;
    }

    @Override
    public StateAgent getAgent(LifecycleOwner owner){
        return agents.get(owner);
    }


    @Override
    public void remove(LifecycleOwner owner) {
        agents.remove(owner);
    }

    @Override
    public void observe(LifecycleOwner owner) {

        StateAgent agent;
        try {
            // Reflective creation needs agentCls to have an accessible no-argument constructor; if
            // it fails, the exception is printed and nothing is stored for the owner.
            agent = (StateAgent)agentCls.newInstance();
            agent.stateCls = stateCls;
            agents.put(owner, agent);
            if(owner instanceof FragmentActivity){
                // An activity is seeded from its intent extras and a fragment from its arguments;
                // any other owner type is rejected.
                agent.getLiveData().setValue((Records) agent.initState(((FragmentActivity) owner).getIntent().getExtras()));
            }else if(owner instanceof Fragment){
                agent.getLiveData().setValue((Records) agent.initState(((Fragment) owner).getArguments()));
            }else{
                throw new IllegalArgumentException("");
            }
            // The value is set before subscribing, so the agent receives the seeded state as its
            // first update once the owner is started, and LiveData ends the subscription when the
            // owner is destroyed.
            agent.getLiveData().observe(owner, agent);
            agent.bindView((StatisticsActivity) owner);
            agent.init();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset(LifecycleOwner owner) {
        // Reuses the agent stored by observe rather than creating a new one, so the existing
        // subscription and view binding carry over to the new value.
        StateAgent agent = agents.get(owner);
        if(owner instanceof FragmentActivity){
            agent.getLiveData().setValue((Records) agent.initState(((FragmentActivity) owner).getIntent().getExtras()));
        }else if(owner instanceof Fragment){
            agent.getLiveData().setValue((Records) agent.initState(((Fragment) owner).getArguments()));
        }else{
            throw new IllegalArgumentException("");
        }
    }


}
