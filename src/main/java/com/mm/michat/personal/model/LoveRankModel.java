package com.mm.michat.personal.model;

/**
 * One couple in the love rank, as the server sends it.
 */
public class LoveRankModel {
}
