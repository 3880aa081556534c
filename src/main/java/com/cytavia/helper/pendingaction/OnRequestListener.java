package com.cytavia.helper.pendingaction;

import com.cytavia.model.ProfileWidgetDTO;

/**
 * Receives the profile-completeness reply that PendingAction fetched (never null).
 */
public interface OnRequestListener {
    void onResponse(ProfileWidgetDTO profileWidgetDTO);
}
