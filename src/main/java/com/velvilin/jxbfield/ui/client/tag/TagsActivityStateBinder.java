/*
 * Gives each lifecycle owner of the tags screen its own state agent and keeps them in a map keyed
 * by owner. observe creates the agent by reflection, seeds its LiveData with a Tags state built
 * from the activity's intent extras or the fragment's arguments, then subscribes the agent, binds
 * the view and calls init. getAgent, reset and remove all look up that map, so observe must run
 * first for an owner and remove ends its entry.
 */
package com.velvilin.jxbfield.ui.client.tag;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.velvilin.jxbfield.domin.client.tag.Tags;
import com.elvaren.shadowstate.StateAgent;
import com.elvaren.shadowstate.StateBinder;

import java.util.HashMap;
import java.util.Map;

public final class TagsActivityStateBinder implements StateBinder {

    Class stateCls;
    Class agentCls;
    /**
     * Filled only by observe and emptied only by remove; nothing else clears entries when an owner
     * is destroyed.
     */
    Map<LifecycleOwner, StateAgent> agents = new HashMap<>();

    public TagsActivityStateBinder(Class state, Class stateAgent) {
        stateCls = state;
        agentCls = stateAgent;
    }

    @Override
    public Class getAgentCls() {
        return agentCls;
    }

    @Override
    public StateAgent getAgent(LifecycleOwner lifecycleOwner) {
        return agents.get(lifecycleOwner);
    }

    @Override
    public void remove(LifecycleOwner lifecycleOwner) {
        agents.remove(lifecycleOwner);
    }


    @Override
    public void observe(LifecycleOwner lifecycleOwner) {
        StateAgent agent = null;
        try {
            // Needs an accessible no-argument constructor on agentCls; reflection failures are
            // caught below, printed, and leave no map entry.
            agent = (StateAgent) agentCls.newInstance();
            agent.stateCls = stateCls;
            // Stored before the state is seeded, so the agent is already in the map by the time
            // init runs.
            agents.put(lifecycleOwner, agent);
            if (lifecycleOwner instanceof FragmentActivity) {
                Tags state = (Tags) agent.initState(((FragmentActivity) lifecycleOwner).getIntent().getExtras());
                agent.getLiveData().setValue(state);
            } else if (lifecycleOwner instanceof Fragment) {
                Tags state = (Tags) agent.initState(((Fragment) lifecycleOwner).getArguments());
                agent.getLiveData().setValue(state);
            } else {
                throw new IllegalArgumentException("");
            }
            // The agent is its own Observer, and the subscription follows the owner's lifecycle,
            // so the value set just above reaches it once the owner is at least started.
            agent.getLiveData().observe(lifecycleOwner,agent);
            agent.bindView((TagsActivity) lifecycleOwner);
            agent.init();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset(LifecycleOwner lifecycleOwner) {
        // Requires an earlier observe for this owner; with no entry, agent is null and the call
        // below throws NullPointerException. Only the state is rebuilt and pushed: the view is not
        // rebound and init is not called again.
        StateAgent agent = agents.get(lifecycleOwner);

        if (lifecycleOwner instanceof FragmentActivity) {
            Tags state = (Tags) agent.initState(((FragmentActivity) lifecycleOwner).getIntent().getExtras());
            agent.getLiveData().setValue(state);
        } else if (lifecycleOwner instanceof Fragment) {
            Tags state = (Tags) agent.initState(((Fragment) lifecycleOwner).getArguments());
            agent.getLiveData().setValue(state);
        } else {
            throw new IllegalArgumentException("");
        }
    }
}
