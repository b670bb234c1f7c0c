package com.mivelix;

/**
 * The full profile opened from RecomShowProfileSearch; it is SearchFullProfile's.
 */
public class RecomFullProfile extends SearchFullProfile {
}
