/*
 * Simulates 10,000 battles between the same two units under two win rules and prints each rule's
 * win share. oldDetermineWinner plays one-point rounds until a side's health runs out, and
 * newDetermineWinner settles the fight in one randomized comparison; both return true for an
 * attacker win.
 */
package com.mellerel.kingsofduty;

public class BattleTester {

	public static void main(String[] args) {
		int oldPlayerWins = 0;
		int oldEnemyWins = 0;
		int newPlayerWins = 0;
		int newEnemyWins = 0;
		
		// Dividing a win count over 10,000 trials by 100.0 gives its percentage, e.g. 5712 wins
		// prints 57.12 %.
		for (int i=0; i < 10000; i++) {
			boolean oldResult = oldDetermineWinner(20, 10, 15, 10);
			boolean newResult = newDetermineWinner(20, 10, 15, 10);
			if (oldResult) oldPlayerWins++; else oldEnemyWins++;
			if (newResult) newPlayerWins++; else newEnemyWins++;
		}
		
		System.out.println("OLD: Attacker wins " + oldPlayerWins/100.0 + " %, defender wins " + oldEnemyWins/100.0 + " %");
		System.out.println("NEW: Attacker wins " + newPlayerWins/100.0 + " %, defender wins " + newEnemyWins/100.0 + " %");
	}
	
	public static boolean newDetermineWinner(double attackingUnitAttack,int attackingUnitHealth,double defendingUnitDefense,int defendingUnitHealth) {
		// 1. Attacker & defender each get a calculated "attack" with +/- 22.5% randomization
		// 2. The higher total (health * attack) wins and loses health in proportion to the loser's strength
		double enemyModifier = (Math.random() * 0.45) - 0.225;
		// The modifier lies in [-0.225, 0.225) and raises one side while lowering the other, e.g.
		// 0.1 turns attack 20 and defense 15 into 22 and 13.5.
		double ourAttack = (1+enemyModifier)*attackingUnitAttack;
		double enemyAttack = (1-enemyModifier)*defendingUnitDefense;
		
		// Ties go to the attacker; with health 10 each, the example compares 220 to 135.
		boolean playerWins = attackingUnitHealth * ourAttack >= defendingUnitHealth * enemyAttack;
		
		if (playerWins) {
			int newHealth = (int)Math.round(defendingUnitHealth * (enemyAttack/ourAttack));
			newHealth = Math.max(1, attackingUnitHealth - newHealth);
		} else {
			int newHealth = (int)Math.round(attackingUnitHealth * (ourAttack/enemyAttack));
			newHealth = Math.max(1, defendingUnitHealth - newHealth);
		}
		return playerWins;
	}
	
	public static boolean oldDetermineWinner(double attackingUnitAttack,
            int attackingUnitHealth,
            double defendingUnitDefense,
            int defendingUnitHealth) {
		boolean result = true;
		// Each round the attacker wins with chance attack/(attack+defense), 20/35 ≈ 0.571 in main,
		// and the loser loses one point; attacker health is checked first, so both starting at
		// zero or below counts as a defender win.
		while (true) {
			if (attackingUnitHealth <= 0) {
				result = false;
				break;
			} else if (defendingUnitHealth <= 0) {
				break;
			} else {
				// Determine who won this round
				boolean hasWonThisRound = Math.random() * (attackingUnitAttack + defendingUnitDefense) < attackingUnitAttack;
				if (hasWonThisRound) {
					defendingUnitHealth--;
				} else {
					attackingUnitHealth--;
				}
			}
		}
		return result;
	}
}
