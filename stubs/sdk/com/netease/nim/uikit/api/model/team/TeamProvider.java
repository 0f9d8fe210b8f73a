// Stand-in for the Netease NIM UIKit's team provider: the teams the logged-in account knows locally (its
// own teams, and others it fetched), and fetching a team from the in-process chat server.
package com.netease.nim.uikit.api.model.team;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashSet;
import java.util.Set;

public class TeamProvider {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> fetched = new HashSet<>();

    /** The team if the logged-in account is in it or fetched it before, else null. */
    public Team getTeamById(String teamId) {
        Team team = NimServer.get().team(teamId);
        if (team == null) {
            return null;
        }
        return team.isMyTeam() || fetched.contains(teamId) ? team : null;
    }

    /** Looks the team up on the server; an unknown team fails with 803. */
    public void fetchTeamById(String teamId, final SimpleCallback<Team> callback) {
        final Team team = NimServer.get().team(teamId);
        if (team != null) {
            fetched.add(teamId);
        }
        mainHandler.post(() -> {
            if (team != null) {
                callback.onResult(true, team, 200);
            } else {
                callback.onResult(false, null, NimServer.CODE_NO_TEAM);
            }
        });
    }

    /** Forgets the fetched teams. */
    public void clear() {
        fetched.clear();
    }
}
