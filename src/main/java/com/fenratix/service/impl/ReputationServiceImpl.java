/*
 * Implements ReputationService; its constructor receives the plugin and a ReputationManager but
 * keeps neither.
 */
package com.fenratix.service.impl;

import com.fenratix.FenraTix;
import com.fenratix.manager.ReputationManager;
import com.fenratix.service.ReputationService;

public class ReputationServiceImpl implements ReputationService {

    public ReputationServiceImpl(FenraTix plugin, ReputationManager reputationManager) {
    }
}
