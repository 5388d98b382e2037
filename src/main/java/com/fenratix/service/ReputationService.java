package com.fenratix.service;

/**
 * Reputation features; none is offered yet.
 */
public interface ReputationService {
}
