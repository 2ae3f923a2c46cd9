import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Drives the battle as frame-stepped state machines: animate for the party and animateEnemy for
 * the enemies. enemyRemaining and partyRemaining must always equal the count of non-null enemy
 * slots and true enable flags.
 */
public final class BattleMenu {
	private int battleCount;
	// フェーズ
	public int phase = 0;
	private int[] frameCounts = {4, 2, 2};
	// 戦闘可能ユニットフラグ
	private boolean[] enable;
	// 戦闘可能ユニット数
	private int partyRemaining;
	// 戦闘可能敵数
	private int enemyRemaining;
	// 敵の種類
	private int[] enemyTypes;
	// 敵
	private HeroSprite[] enemy;
	// 行動中の敵スロット
	private int pEnemy = 0;
	// 味方攻撃ターゲット対象
	private int[] charaTarget;
	// パーティーアクション種類
	private int[] actionType;
	// アイテムテーブル参照番号
	private int[] battleType;
	// フォーカス敵
	private int focusEnemy = 0;
	// 現在のキャラクタースロット
	private int nowSlot = 0;
	// 移動量(x, y)
	private int[] collision;
	// アニメーション中かどうかの値
	private boolean anim;
	// 攻撃描画開始フラグ
	private boolean animAuto;
	// 状態
	private int state = 0;
	// フレーム保持変数
	private int frame = 0;
	// 攻撃ポーズ段階
	private int pose;
	/**
	 * These arrays are indexed by party slot, so Entity.unitCount must not exceed their length of
	 * 3.
	 */
	private int[] rates = {1, 1, 1};
	private int[] statusTypes = {0, 0, 0};
	private int[] enemyRates = {0, 0, 0};
	// アニメーションシーケンス
	private int[][] ANIM = {
		{0,2,3,2},
		{0,1},
		{0,2,3,2,3,2,3},
		{0,1,1,3,1,3,1},
		{0,2,3,2,3,2,1,2,3,2,1}
	};
	private int wait;
	
	/**
	 * Called once per frame for the hero in nowSlot. trans selects the action animation. State 0
	 * is the wind-up, 1 draws the attack, then comes the return, the bonus attack and KO
	 * resolution. Slot 0 has an extra return-movement state.
	 */
	private void animate(Graphics g, int trans) {
		switch (nowSlot) {
			case 0:
				switch (state) {
					case 0:
						switch (trans) {
							case 0:
								Entity.party.heroes[nowSlot].setFrameSequence(ANIM[0]);
								Entity.party.heroes[nowSlot].nextFrame();
								// Each step moves by -collision, so four steps shift the hero by
								// four times collision before the attack is drawn.
								Entity.party.heroes[nowSlot].move(-collision[0], -collision[1]);
								frame++;
								// フレーム終了
								if (frame == 4) {
									state = 1;
									frame = 0;
									animAuto = true;
								}
								break;
							case 1:
								Entity.party.heroes[nowSlot].setFrameSequence(ANIM[Entity.itemTable.sequenceIndices[battleType[nowSlot]]]);
								switch (Entity.itemTable.kinds[battleType[nowSlot]]) {
									case 0:
										Entity.party.heroes[nowSlot].nextFrame();
										Entity.party.heroes[nowSlot].move(-collision[0], -collision[1]);
										frame++;
										if(frame == 4){
											state = 1;
											frame = 0;
											animAuto = true;
										}
										break;
									case 1:
										Entity.party.heroes[nowSlot].nextFrame();
										Entity.party.heroes[nowSlot].move(-collision[0], -collision[1]);
										frame++;
										if(frame == 2){
											state = 1;
											frame = 0;
											animAuto = true;
										}
										break;
									case 3:
									case 5:
									case 6:
									case 7:
										// Item kinds 3, 5, 6 and 7 skip the approach and hold
										// frame 1 in place.
										Entity.party.heroes[nowSlot].setFrame(1);
										state = 1;
										animAuto = true;
										break;
									default:
										break;
								}
								break;
							case 2:
								state = 3;
								break;
							case 3:
								Entity.party.heroes[nowSlot].setFrameSequence(ANIM[1]);
								Entity.party.heroes[nowSlot].nextFrame();
								state = 1;
								animAuto = true;
								break;
							default:
								break;
						}
						break;
					case 1:
						drawAttack(g, trans);
						break;
					case 2:
						// 攻撃中のフレーム
						frame++;
						switch (trans) {
							case 0:
								Entity.party.heroes[nowSlot].move(collision[0], collision[1]);
								if(frame == 3){
									Entity.party.heroes[nowSlot].setTransform(Sprite.TRANS_NONE);
									// Restoring TRANS_NONE changes the anchor, so the sprite is
									// shifted back by its width to stay in place.
									Entity.party.heroes[nowSlot].move(-Entity.party.heroes[nowSlot].getWidth(), 0);
									state = 3;
									frame = 0;
								}
								break;
							case 1:
								switch (Entity.itemTable.kinds[battleType[nowSlot]]) {
									case 0:
										Entity.party.heroes[nowSlot].move(collision[0], collision[1]);
										if(frame == 3){
											Entity.party.heroes[nowSlot].setTransform(Sprite.TRANS_NONE);
											Entity.party.heroes[nowSlot].move(-Entity.party.heroes[nowSlot].getWidth(), 0);
											state = 3;
											frame = 0;
										}
										break;
									case 1:
										Entity.party.heroes[nowSlot].move(collision[0], collision[1]);
										if(frame == 1){
											Entity.party.heroes[nowSlot].setTransform(Sprite.TRANS_NONE);
											Entity.party.heroes[nowSlot].move(-Entity.party.heroes[nowSlot].getWidth(), 0);
											state = 3;
											frame = 0;
										}
										break;
									case 5:
										state = 3;
										frame = 0;
										break;
									default:
										break;
								}
								break;
							case 2:
								state = 3;
								frame = 0;
								break;
							case 3:
								Entity.party.heroes[nowSlot].setFrame(0);
								state = 3;
								frame = 0;
								break;
							default:
								break;
						}
						break;
					case 3:
						if (!anim) {
							// 耐久上昇攻撃チェック
							if (Entity.party.heroes[nowSlot].bonusEnabled) {
								endurupAttack(true, nowSlot);
							}
							state = 4;
						}
						break;
					case 4:
						if (!anim){
							// 行動したキャラクターのHP判定処理
							if (Entity.party.heroes[nowSlot].hp <= 0) {
								// パーティー戦闘不能
								enable[nowSlot] = false;
								// パーティー残数一人削除
								partyRemaining--;
							}
							// 敵HP判定処理
							for (int i = 0; i < enemy.length; i++) {
								// Defeated enemies are nulled, so every later access must
								// null-check the slot.
								if (enemy[i] != null && enemy[i].hp <= 0) {
									// 敵戦闘不能
									enemy[i] = null;
									// 敵残数一人削除
									enemyRemaining--;
								}
							}
							// 敵残数0で勝利画面へ移行
							if (enemyRemaining == 0) {
								state = 0;
								// フェーズ変更
								finishRound();
							} else {
								// 次の行動スロット切り替え
								selectUnit(++nowSlot);
								// 次のキャラクターのターゲットを補正
								if (nowSlot < Entity.unitCount && charaTarget[nowSlot] != 10 && charaTarget[nowSlot] != 20) {
									// Action type 3, or type 1 with an item of kind 3, 5, 6 or 7,
									// aims at a party slot. Everything else aims at an enemy slot.
									if (actionType[nowSlot] != 3 && (actionType[nowSlot] != 1
											|| Entity.itemTable.kinds[battleType[nowSlot]] != 3 && Entity.itemTable.kinds[battleType[nowSlot]] != 5
											&& Entity.itemTable.kinds[battleType[nowSlot]] != 6 && Entity.itemTable.kinds[battleType[nowSlot]] != 7)) {
										// ターゲットの敵がいなければ先頭の敵に移す
										if (enemy[charaTarget[nowSlot]] == null && actionType[nowSlot] != 3) {
											// enemyRemaining is above zero here, so at least one
											// slot is non-null and a new target is always found.
											for (int i = 0; i < enemy.length; i++) {
												if (enemy[i] != null) {
													charaTarget[nowSlot] = i;
													startAttack(true, charaTarget[nowSlot]);
													break;
												}
											}
										} else if (enemy[charaTarget[nowSlot]] != null) {
											// 攻撃対象設定
											startAttack(true, charaTarget[nowSlot]);
										}
									} else if (!enable[charaTarget[nowSlot]]) {
										// まだ戦えるキャラクター選択
										for (int i = 0; i < Entity.unitCount; i++) {
											// There is no break, so this picks the highest-index
											// living member, not the first.
											if (enable[i]) charaTarget[nowSlot] = i;
										}
									}
								}
								state = 0;
								frame = 0;
							}
						}
						break;
					default:
						break;
				}
				break;
			case 1:
				switch (state) {
					case 0:
						switch (trans) {
							case 0:
							case 1:
								// 攻撃フレーム設定
								Entity.party.heroes[nowSlot].setFrame(1);
								pose = 1;
								frame++;
								if(frame == 2){
									state = 1;
									frame = 0;
									animAuto = true;
								}
								break;
							case 2:
								state = 2;
								break;
							case 3:
								// 攻撃フレーム設定
								Entity.party.heroes[nowSlot].setFrame(1);
								state = 1;
								frame = 0;
								animAuto = true;
								break;
							default:
								break;
						}
						break;
					case 1:
						pose = 2;
						drawAttack(g, trans);
						break;
					case 2:
						// アニメーション終了処理
						if (!anim){
							pose = 0;
							Entity.party.heroes[nowSlot].setFrame(0);
							if(Entity.party.heroes[nowSlot].bonusEnabled) {
								// 耐久上昇攻撃を行う
								endurupAttack(true, nowSlot);
							}
							state = 3;
						}
						break;
					case 3:
						if (!anim){
							// 行動したキャラクターのHP判定処理
							if (Entity.party.heroes[nowSlot].hp <= 0) {
								// パーティー戦闘不能
								enable[nowSlot] = false;
								// パーティー残数一人削除
								partyRemaining--;
							}
							// 敵HP判定処理
							for (int i = 0; i < enemy.length; i++) {
								if (enemy[i] != null && enemy[i].hp <= 0) {
									// 敵戦闘不能
									enemy[i] = null;
									// 敵残数一人削除
									enemyRemaining--;
								}
							}
							// 敵残数0で勝利画面へ移行
							if (enemyRemaining == 0) {
								state = 0;
								// フェーズ変更
								finishRound();
							} else {
								// 次の行動をするスロット切り替え
								selectUnit(++nowSlot);
								// 次のキャラクターのターゲットを補正
								if (nowSlot < Entity.unitCount && charaTarget[nowSlot] != 10 && charaTarget[nowSlot] != 20) {
									if (actionType[nowSlot] != 3 && (actionType[nowSlot] != 1
											|| Entity.itemTable.kinds[battleType[nowSlot]] != 3 && Entity.itemTable.kinds[battleType[nowSlot]] != 5
											&& Entity.itemTable.kinds[battleType[nowSlot]] != 6 && Entity.itemTable.kinds[battleType[nowSlot]] != 7)) {
										// ターゲットの敵がいなければ先頭の敵に移す
										if (enemy[charaTarget[nowSlot]] == null && actionType[nowSlot] != 3) {
											for (int i = 0; i < enemy.length; i++) {
												if (enemy[i] != null) {
													charaTarget[nowSlot] = i;
													startAttack(true, charaTarget[nowSlot]);
													break;
												}
											}
										} else if (enemy[charaTarget[nowSlot]] != null) {
											// 攻撃対象設定
											startAttack(true, charaTarget[nowSlot]);
										}
									} else if (!enable[charaTarget[nowSlot]]) {
										// まだ戦えるキャラクター選択
										for (int i = 0; i < Entity.unitCount; i++) {
											if (enable[i]) charaTarget[nowSlot] = i;
										}
									}
								}
								state = 0;
								frame = 0;
							}
						}
						break;
					default:
						break;
					}
					break;
			case 2:
				switch (state) {
					case 0:
						switch (trans) {
							case 0:
							case 1:
								// 攻撃フレーム
								Entity.party.heroes[nowSlot].setFrame(1);
								state = 1;
								frame = 0;
								animAuto = true;
								break;
							case 2:
								state = 2;
								break;
							case 3:
								// 攻撃フレーム設定
								Entity.party.heroes[nowSlot].setFrame(1);
								state = 1;
								frame = 0;
								animAuto = true;
								break;
							default:
								break;
						}
						break;
					case 1:
						drawAttack(g, trans);
						break;
					case 2:
						if (!anim){
							pose = 0;
							Entity.party.heroes[nowSlot].setFrame(0);
							if(Entity.party.heroes[nowSlot].bonusEnabled) {
								// 耐久上昇攻撃を行う
								endurupAttack(true, nowSlot);
							}
							state = 3;
						}
						break;
					case 3:
						if (!anim){
							// 行動したキャラクターのHP判定処理
							if (Entity.party.heroes[nowSlot].hp <= 0) {
								// パーティー戦闘不能
								enable[nowSlot] = false;
								// パーティー残数一人削除
								partyRemaining--;
							}
							// 敵HP判定処理
							for (int i = 0; i < enemy.length; i++) {
								if (enemy[i] != null && enemy[i].hp <= 0) {
									// 敵戦闘不能
									enemy[i] = null;
									// 敵残数一人削除
									enemyRemaining--;
								}
							}
							// 敵残数0で勝利画面へ移行
							if (enemyRemaining == 0) {
								state = 0;
								// フェーズ変更
								finishRound();
							} else {
								// 次の行動スロットへ
								nowSlot++;
								state = 0;
								frame = 0;
							}
						}
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
		
		// 戦闘不能スキップ
		if (nowSlot < Entity.unitCount && !enable[nowSlot]) {
			for (int i = nowSlot; i < Entity.unitCount; i++) {
				// 行動させるキャラクター
				if (enable[i]) {
					nowSlot = i;
					break;
				}
				nowSlot++;
			}
		}
		// 味方全員の行動が終わったら状態移行
		if (nowSlot == Entity.unitCount) {
			// 味方全滅
			if (partyRemaining == 0) {
				// Phase 11 is the wipe-out phase; the enemy phase is skipped.
				phase = 11;
			} else {
				// 行動開始スロットに設定
				selectUnit(0);
				// 最初の敵にフォーカスを置く
				for (int i = 0; i < enemy.length; i++) {
					if (enemy[i] != null) {
							focusEnemy = i;
							pEnemy = i;
							break;
					}
				}
				// 戦闘状態更新
				for (int i = 0; i < Entity.unitCount; i++) {
					if (enable[i]) {
						// A status lasts while delay counts down. rates and statusTypes reset only
						// on the round after delay reaches 0.
						if (Entity.party.heroes[i].delay > 0) {
							// 待機状態減らす
							Entity.party.heroes[i].delay--;
						} else {
							rates[i] = 1;
							statusTypes[i] = 0;
						}
					}
				}
				nextAlive();
				phase++;
			}
		}
	}
	
	/**
	 * Steps the enemy at pEnemy one frame. pEnemy must point at a non-null slot when this is
	 * called.
	 */
	private void animateEnemy(Graphics g, int trans) {
		boolean changeFrame = false;
		switch (state) {
			case 0:
				switch (trans) {
					case 0:
					case 1:
						// frame is incremented after the check, so the enemy moves on calls with
						// frame 0 to 3 and switches state on the fifth call.
						if (frame < 4) {
							enemy[pEnemy].setFrameSequence(ANIM[1]);
							// Type 17 holds frame 1 instead of cycling ANIM[1].
							if(enemyTypes[pEnemy] == 17) {
								enemy[pEnemy].setFrame(1);
							}
							enemy[pEnemy].move(collision[0], collision[1]);
						} else {
							changeFrame = true;
						}
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						if (frame < 1) {
							enemy[pEnemy].nextFrame();
						} else {
							changeFrame = true;
						}
						break;
					default:
						break;
				}
				frame++;
				if (changeFrame) {
					state = 1;
					frame = 0;
				}
				break;
			case 1:
				drawPhase(g, trans);
				break;
			case 2:
				switch (trans) {
					case 0:
					case 1:
						enemy[pEnemy].move(-collision[0], -collision[1]);
						frame++;
						if (frame == 3) {
							enemy[pEnemy].setTransform(Sprite.TRANS_NONE);
							enemy[pEnemy].move(-enemy[pEnemy].getWidth(), 0);
							state = 3;
							frame = 0;
						}
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						enemy[pEnemy].setFrame(0);
						state = 3;
						frame = 0;
						break;
					default:
						break;
				}
				break;
			case 3:
				// HP変動させるタイル変更待機
				anim = true;
				state = 4;
				break;
			case 4:
				// タイル変更待機
				if (!anim) {
					// パーティーHP判定処理
					for (int i = 0; i < Entity.unitCount; i++) {
						if (enable[i] && Entity.party.heroes[i].hp <= 0) {
							// パーティー戦闘不能
							enable[i] = false;
							// パーティー残数一人削除
							partyRemaining--;
							// 味方が全滅した場合
							if (partyRemaining == 0) {
								phase = 11;
								// The break exits only the loop; state still advances and phase
								// stays 11.
								break;
							}
						}
					}
					state++;
				}
				break;
			case 5:
				if (!anim) {
					// 耐久上昇攻撃チェック
					if (enemy[pEnemy].bonusEnabled) {
						endurupAttack(false, pEnemy);
					}
					state++;
				}
				break;
			case 6:
				// エネミーHP判定処理
				if (!anim) {
					if (enemy[pEnemy].hp <= 0) {
						// エネミー戦闘不能
						enemy[pEnemy] = null;
						// エネミー残数一人削除
						enemyRemaining--;
					}
					// 次の敵へ
					pEnemy++;
					// Skips nulled enemies. If none remain after the old pEnemy, pEnemy ends at
					// enemy.length.
					for (int i = pEnemy; i < enemy.length; i++) {
						if (enemy[i] != null) {
							nextAlive();
							break;
						}
						pEnemy++;
					}
					// 敵全員行動終了
					if (pEnemy == enemy.length) {
						// 敵が残っている場合のみ
						if (enemyRemaining != 0) {
							// The bound is the party size, not enemy.length, because enemyRates is
							// indexed by party slot.
							for (int i = 0; i < Entity.unitCount; i++) {
								enemyRates[i] = 0;
							}
							phase = 0;
							// 行動開始スロットに設定
							selectUnit(0);
							for (int i = 0; i < enemy.length; i++) {
								// 先頭の敵にフォーカスを合わせる
								if (enemy[i] != null) {
									focusEnemy = i;
									break;
								}
							}
						} else {
							finishRound();
						}
					}
					state = 0;
				}
				break;
			default:
				break;
		}
	}

}
