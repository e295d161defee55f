/*
 * Holds one drawing of units joined by connections and carries out the editor's work on it:
 * setting the origin and converting coordinates, 1-based lookup, selection against an EditMode's
 * selected list, merging another galmetia or fusing two units, deleting units and connections,
 * splitting into connected pieces, hit-testing, bounding ranges and LINUCS export. Unit positions
 * are kept in internal coordinates and turned into screen positions through the inherited
 * displayX/displayY origin and a scale. Several selection methods first drop this galmetia's
 * connections from the selected list, then re-add each connection whose two units are both
 * selected. Merges and refine move units between galmetia objects and add or delete galmetia
 * objects in a parent Reaction.
 */
package sg.galmetia;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

import sg.galmetia.math.VecMath2D;
import sg.galmetia.tools.TreeNode;

/**
 * A galmetia drawing: units (residues) and the connections between them, both kept in insertion
 * order and addressed externally by 1-based numbers. A unit or connection belongs to exactly one
 * Galmetia at a time; merging and refine move ownership by calling setGalmetia on each moved element.
 */
public class Galmetia extends ChemConteiner {
  /**
   * The constructor replaces this null with the inherited objects Vector, so units and objects are
   * one shared list from construction on.
   */
  private Vector units = null;
  //ユニットへのポインタ付き配列list．登録した順にsize()まで
  private Vector connections = new Vector();
  //コネクションへのポインタ付き配列List．登録した順に
  private ChemConteiner parent = null;
  //親となるReactionクラスのアドレス
  private String entry = null;
  //entry名
  private String definition = null;
  //説明文
  private int offsetU = 0;
  private int offsetC = 0;
  //refineで使用する構造判断のコントロールフラグ
  int[] unitFlag;
  /**
   * After refine, unitFlag[n] and connectionFlag[n] hold the number of the connected piece that
   * unit or connection number n belongs to. Both arrays are one longer than their lists, so
   * 1-based numbers index them directly and slot 0 is left for no element.
   */
  int[] connectionFlag;

  /**
   * Together with cY, holds a pointer position that set0pointTemp has converted into internal
   * units; the getXpointTemp and getYpointTemp methods read it back during unit moves.
   */
  private double cX;
  //unitsはChemConteinerのobjectsを共有する
  public Galmetia() {
    // Because units aliases objects, anything the inherited container code stores in objects is
    // also seen here as a unit.
    this.units = this.objects;
  }

  //セット＆ゲット

  //表示での0点をセットする
  public void set0point(Dimension aPoint) {
    displayX = aPoint.width;
    displayY = aPoint.height; //表示での0点の指定

  }

  //表示での0点をゲットする
  public Dimension get0point() {
    // A new Dimension is built on each call, so a caller that changes it does not move the origin.
    return new Dimension(displayX, displayY); //表示での0点を取得
  }

  //構造0点が移動する場合の対応、再配置
  public void reset0point(Dimension newOrigin, int scale) {
    int index;
    // Each unit is shifted by old origin minus new origin, with the y difference negated because
    // internal y grows upward. Example: an origin moving from (100,100) to (120,90) gives
    // moveInternal(-20, -10, scale) for every unit.
    for (index = 0; index < units.size(); index++) {
      ((Unit) units.elementAt(index)).moveInternal(displayX - newOrigin.width, newOrigin.height -
                                                   displayY,
                                                   scale);
    }
    // This must follow the loop, because the deltas above are computed from the old
    // displayX/displayY.
    this.set0point(newOrigin);
  }

  private double cY;
  //unit移動の一時変数セット

  public void set0pointTemp(int cX, int cY, int scale){
    // The integer differences are divided as doubles, and y is flipped to grow upward. Example:
    // origin (100,200), scale 10 and pointer (150,180) give cX = 5.0 and cY = 2.0.
    this.cX = (double)(cX-displayX)/scale;
    this.cY = (double)(displayY-cY)/scale;
  }

  //unit移動の一時変数をゲット
  public double getXpointTemp(){
    return cX;
  }
  public double getYpointTemp(){
    return cY;
  }


  //グリカン構造の親となるリアクタをセットする
  public void setParent(ChemConteiner parent) {
    this.parent = parent;
  }

  //グリカン構造の親となるリアクタをゲットする
  public ChemConteiner getParent() {
    return this.parent;
  }

  //グリカン構造のentry名をセットする
  public void setEntry(String entry) {
    this.entry = entry;
  }

  //グリカン構造のdefinitionをセットする
  public void setDefinition(String definition) {
    this.definition = definition;
  }

  //グリカン構造のentry名をゲットする
  public String getEntry() {
    return this.entry;
  }

  //グリカン構造のdefinitionをゲットする
  public String getDefinition() {
    return this.definition;
  }

  //Unitを登録する
  public void addUnit(Unit aUnit) {
    units.addElement(aUnit);
  }

  //Unitを参照する
  public Unit getUnit(int index) {
    // Numbers are 1-based. Zero, negatives or numbers past the end return null instead of
    // throwing; with 3 units, getUnit(3) is element 2 and getUnit(4) is null.
    if (index < 1) {
      return null;
    }
    if (index > units.size()) {
      return null;
    }
    return (Unit) units.elementAt(index - 1);
  }

  //UnitのNo.を参照する
  public int getUnitNo(Unit target) {
    // Returns 0 when target is not in this galmetia, since indexOf gives -1.
    return units.indexOf(target) + 1;
  }

  public int getUnitNum() {
    return units.size();
  }

  //Connectionを登録する
  public void addConnection(Connection aConnection) {
    connections.addElement(aConnection);
  }

  //Connectionを参照する
  public Connection getConnection(int index) {
    // Same 1-based range rule as getUnit.
    if (index < 1) {
      return null;
    }
    if (index > connections.size()) {
      return null;
    }
    return (Connection) connections.elementAt(index - 1);
  }

  //ConnectionのNo.を参照する
  public int getConnectionNo(Connection target) {
    // Returns 0 when target is not listed.
    return connections.indexOf(target) + 1;
  }

  //Connectionの数を参照する
  public int getConnectionNum() {
    return connections.size();
  }

  //各unitの文字サイズを再設定
  public void setLabelSize(Graphics g, Font typeA, Font typeB, Font typeAB, int extVer) {
    // Units with an empty label keep their old size. Type 0, 1 or 2 picks the font; any other type
    // measures with whatever font g already holds, which may be the one set for the previous unit.
    // Width is the label's pixel width and height is the line height minus extVer.
    for (int i = 0; i < units.size(); i++) {
      Unit unit = (Unit) units.elementAt(i);
      String label = unit.getLabel(); //ユニットのラベルを取得
      if (label.length() != 0) {
        switch (unit.type) {
          case 0:
            g.setFont(typeA);
            break;
          case 1:
            g.setFont(typeB);
            break;
          case 2:
            g.setFont(typeAB);
            break;
        }
        FontMetrics metrics = g.getFontMetrics(); //グラフィックスからフォント情報を取得
        unit.setSize(new Dimension(metrics.stringWidth(label),
                                     metrics.getHeight() - extVer));
        unit.setRecalc( true);
      }
    }
  }

  //リスト登録
  @Override
  public void register(EditMode edit) {
    // Appends selected units and then selected connections, without checking whether they are
    // already in edit.selected.
    for (int i = 0; i < units.size(); i++) {
      if ( ( (Unit) units.elementAt(i)).isSelect()) {
        edit.selected.addElement(units.elementAt(i));
      }
    }
    for (int i = 0; i < connections.size(); i++) {
      if ( ( (Connection) connections.elementAt(i)).isSelect()) {
        edit.selected.addElement(connections.elementAt(i));
      }
    }
  }

  //選択処理
  @Override
  public void select(boolean select) {
    // Sets only the element flags; edit.selected is not touched, unlike the EditMode overload
    // below.
    for (int i = 0; i < units.size(); i++) {
      ( (Unit) units.elementAt(i)).select(select);
    }
    for (int i = 0; i < connections.size(); i++) {
      ( (Connection) connections.elementAt(i)).select(select);
    }
  }

  @Override
  public void select(boolean select, EditMode edit) {
    for (int i = 0; i < units.size(); i++) {
      ( (Unit) units.elementAt(i)).select(select, edit);
    }
    for (int i = 0; i < connections.size(); i++) {
      ( (Connection) connections.elementAt(i)).select(select, edit);
    }
  }

  @Override
  public void select() {
    this.select(true);
  }

  @Override
  public void select(EditMode edit) {
    // After everything is selected through edit, resetSelect rebuilds this galmetia's connection
    // entries from the unit selection.
    this.select(true, edit);
    this.resetSelect(edit);
  }

  @Override
  public void unselect(EditMode edit) {
    this.select(false, edit);
  }

  @Override
  public void unselect() {
    this.select(false);
  }

  @Override
  public void select_reverse() {
    for (int i = 0; i < units.size(); i++) {
      ( (Unit) units.elementAt(i)).select_reverse();
    }
    for (int i = 0; i < connections.size(); i++) {
      ( (Connection) connections.elementAt(i)).select_reverse();
    }
  }

  //選択反転処理
  @Override
  public void select_reverse(EditMode edit) {
    // Only units are toggled here; connection selection is then derived from the new unit state by
    // resetSelect.
    for (int i = 0; i < units.size(); i++) {
      ( (Unit) units.elementAt(i)).select_reverse(edit);
    }
    this.resetSelect(edit);
  }

  //unit選択状態に合わせてconnectionの選択をし直す．
  void resetSelect(EditMode edit) {
    //まずは主畳にあるこのGlycanに属するConnectionにselectを入れなおし
    for (int i = edit.selected.size() - 1; i >= 0; i--) {
      // The list is walked from its end so removing an entry does not shift entries not yet
      // visited. Only connections owned by this galmetia are dropped and deselected; other
      // galmetias' selections stay.
      Object selectOb = edit.selected.elementAt(i);
      if (selectOb instanceof Connection) {
        Connection con = (Connection) selectOb;
        if (con.getGalmetia() == this) {
          edit.selected.removeElement(con);
          con.select(false);
        }
      }
    }
    // A connection is selected and listed when both its units are selected. Example: with A and B
    // selected and C not, A–B is selected and B–C is not.
    for (int i = 0; i < connections.size(); i++) {
      Connection con = (Connection) connections.elementAt(i);
      Unit unit1 = con.getUnit1();
      Unit unit2 = con.getUnit2();
      if (unit1.isSelect() == true && unit2.isSelect() == true) {
        con.select();
        edit.selected.addElement(con);
      }
    }
    // Runs after the list changes so the edit area matches the new selection.
    edit.resetArea();
  }

  //selectItemsを使って繊貝のSelectedに登録するunitsを変更するだけ
  @Override
  public void selectItems(int x0, int y0, int x1, int y1, int scale, EditMode edit,
                          boolean check) {
    //まずは主畳にあるこのGlycanに属するConnectionにselectを入れなおし
    for (int i = edit.selected.size() - 1; i >= 0; i--) {
      // Same clearing of this galmetia's connections as in resetSelect, so connection selection
      // can be recomputed after the unit changes.
      Object selectOb = edit.selected.elementAt(i);
      if (selectOb instanceof Connection) {
        Connection con = (Connection) selectOb;
        if (con.getGalmetia() == this) {
          edit.selected.removeElement(con);
          con.select(false);
        }
      }
    }
    for (int i = 0; i < units.size(); i++) {
      Unit unit = (Unit) units.elementAt(i);
      // Bounds are inclusive and are tested against each unit's display centre; x0 must not exceed
      // x1 and y0 must not exceed y1, or no unit matches. With check set, the unit is toggled
      // instead of selected. Unlike resetSelect, edit.resetArea is not called here.
      if (unit.DX(scale) >= x0 && unit.DX(scale) <= x1 && unit.DY(scale) >= y0 &&
          unit.DY(scale) <= y1) {
        if (check == true) {
          unit.select_reverse(edit);
        }
        else {
          unit.select(edit);
        }
      }
    }
    for (int i = 0; i < connections.size(); i++) {
      Connection con = (Connection) connections.elementAt(i);
      Unit unit1 = con.getUnit1();
      Unit unit2 = con.getUnit2();
      if (unit1.isSelect() == true && unit2.isSelect() == true) {
        con.select();
        edit.selected.addElement(con);
      }
    }
  }

  //多角形内のユニットを選択リストに登録
  @Override
  public void selectItems(Vector myselect, int scale, EditMode edit, boolean check) {
    // Vertices arrive as Dimension objects whose width is x and height is y, and are copied into
    // parallel arrays for java.awt.Polygon.
    int xPoint[] = new int[myselect.size()];
    int yPoint[] = new int[myselect.size()];
    Dimension workPoint;
    for (int i = 0; i < myselect.size(); i++) {
      workPoint = (Dimension) myselect.elementAt(i);
      xPoint[i] = workPoint.width;
      yPoint[i] = workPoint.height;
    }
    Polygon myPolygon = new Polygon(xPoint, yPoint, myselect.size());

    //まずは主畳にあるこのGlycanに属するConnectionにselectを入れなおし
    for (int i = edit.selected.size() - 1; i >= 0; i--) {
      Object selectOb = edit.selected.elementAt(i);
      if (selectOb instanceof Connection) {
        Connection con = (Connection) selectOb;
        if (con.getGalmetia() == this) {
          edit.selected.removeElement(con);
          con.select(false);
        }
      }
    }

    for (int i = 0; i < units.size(); i++) {
      Unit unit = (Unit) units.elementAt(i);
      // Only each unit's display centre is tested against the polygon.
      if ( myPolygon.inside(unit.DX(scale), unit.DY(scale))) {
        if (check == true) {
          unit.select_reverse();
        }
        else {
          unit.select();
        }
        // Flags are changed directly on the unit, so the list is brought in line afterwards: added
        // when now selected, removed when not.
        if ( unit.isSelect()) {
          edit.selected.addElement(unit);
        }
        else {
          edit.selected.removeElement(unit);
        }
      }
    }
    for (int i = 0; i < connections.size(); i++) {
      Connection con = (Connection) connections.elementAt(i);
      Unit unit1 = con.getUnit1();
      Unit unit2 = con.getUnit2();
      if (unit1.isSelect() == true && unit2.isSelect() == true) {
        con.select();
        edit.selected.addElement(con);
      }
    }
  }

  //全ユニットを選択リストに登録
  @Override
  public void selectAllItems(EditMode edit) {
    // Sets every flag, then appends all units and all connections to the selected list.
    this.select(true);
    edit.selected.addAll(units);
    edit.selected.addAll(connections);
    edit.resetArea();
  }

  //2つのGlycanを結合する関数．
  //Connectionもあわせる．
  //結合したらparentから不要のglycanを削除する．
  public void combineGalmetia(Unit unit, Galmetia gly, Unit pos, int posFlag1, int posFlag2, int scale) {
    //まずは結合パターンで分ける．
    if (this == gly) { //同一のGlycan内の結合ならば新たなConnectionを1つ作成するだけ
      // Same-galmetia joins only add a connection; no units move between galmetia objects.
      Object object = null;
      // The method returns when a matching connection already exists, so no new connection is
      // created in that case.
      for (int i = 0; i < unit.numConnection(); i++) { //既に接続がある場合は
        Connection connChe = unit.getConnection(i);
        if (connChe.pairUnit(unit) == pos) { //同じなものを探し
          return;
        }
      }
      // posFlag1 and posFlag2 go straight to the new Connection.
      connections.addElement(new Connection(this, unit, pos, posFlag1, posFlag2)); //接続を作成
    }
    else {
      //まず結合するglycanの位置調整
      gly.moveInternal(gly.displayX - displayX, displayY - gly.displayY, scale);

      // Before this point gly's units were shifted by the difference of the two origins so their
      // internal coordinates are relative to this origin. Example: gly at (200,100) and this at
      // (100,100) give a shift of (100,0). Ownership is switched before the elements are appended.
      for (int i = 0; i < gly.units.size(); i++) { //Unitのglycan指定をthisに変更
        ( (Unit) gly.units.elementAt(i)).setGalmetia(this);
      }
      for (int i = 0; i < gly.connections.size(); i++) { //Connectionのglycan指定をthisに変更
        ( (Connection) gly.connections.elementAt(i)).setGalmetia(this);
      }
      units.addAll(gly.units); //各Unitをthisに貼付
      connections.addAll(gly.connections); //各Connectionをthisに貼付
      // The joining connection is added after all of gly's connections.
      connections.addElement(new Connection(this, unit, pos, posFlag1, posFlag2)); //接続を作成

      // gly is removed only when the parent is a Reaction; otherwise gly keeps its own lists of
      // the elements now also held here.
      if (parent instanceof Reaction) {
        ( (Reaction) parent).delObject(gly); //glycanを削除
      }
    }
  }

  //2つのUnitを結合する関数．
  //unit = 繊貝に動かす基準のunit
  //pos = Connectionにより移動させ，unitと置き換えられるunit
  public void joinGalmetia(Unit unit, Galmetia gly, Unit pos, int scale) {
    //まずは同一のグリカンか否か
    if (this == gly) { //同一のGlycan内の結合ならば
      //まず影響のあるConnectionの書き換え
      Object object = null;
      // Walks pos's connections from last to first, so an entry leaving pos's list during the loop
      // does not shift those still to visit.
      for (int i = pos.numConnection() - 1; i >= 0; i--) {
        Connection connChe = pos.getConnection(i);
        Unit tmpUnit1;
        Unit tmpUnit2;
        if (connChe.getUnit1() == pos) { //まずposがUnit1の場合
          // Rewiring would either duplicate an existing link to unit or turn into a self-loop on
          // unit, so in that case the connection is dropped from both ends and from this galmetia.
          if (unit.isConnect(connChe.getUnit2()) || connChe.getUnit2() == unit) { //すでにUnitとのConnectionがthisに存在する際は
            //既存Connectionとposに繋がると重複したConnectionになるため削除する
            tmpUnit1 = connChe.getUnit1();
            tmpUnit2 = connChe.getUnit2();
            tmpUnit1.breakConnection(connChe);
            tmpUnit2.breakConnection(connChe);
            connections.removeElement(connChe);

          }
          else { //これから接続するUnitとすでに接続が無い場合
            (connChe).setUnit1(unit);
            unit.makeConnection(connChe);
          }
        }
        else if (connChe.getUnit2() == pos) { //Unit2処理
          if (unit.isConnect( (connChe).getUnit1()) || (connChe).getUnit1() == unit) { //すでにUnitとのConnectionがthisに存在する際は
            tmpUnit1 = connChe.getUnit1();
            tmpUnit2 = connChe.getUnit2();
            tmpUnit1.breakConnection(connChe);
            tmpUnit2.breakConnection(connChe);
            connections.removeElement(connChe);
          }
          else { //これから接続するUnitとすでに接続が無い場合
            (connChe).setUnit2(unit);
            unit.makeConnection(connChe);
          }
        }
      }

      // Label and size pass to unit only when unit has no label of its own; a labelled unit keeps
      // its label and size.
      if (unit.getLabel().length() == 0) { //空のUnitに文字情報引継ぎ
        unit.setLabel( pos.getLabel());
        unit.setSize( pos.size());
      }

      // pos leaves this galmetia; unit is selected by flag only, and edit.selected is not updated
      // here.
      units.removeElement(pos); //pos削除
      unit.select();
    }
    else { //違うグリカン同士の結合であれば
      //まず結合するglycanの位置調整
      gly.moveInternal(gly.displayX - displayX, displayY - gly.displayY, scale);

      // Same merge of gly into this as in combineGalmetia.
      for (int i = 0; i < gly.units.size(); i++) { //Unitのglycan指定をthisに変更
        ( (Unit) gly.units.elementAt(i)).setGalmetia(this);
      }
      for (int i = 0; i < gly.connections.size(); i++) { //Connectionのglycan指定をthisに変更
        ( (Connection) gly.connections.elementAt(i)).setGalmetia(this);
      }
      units.addAll(gly.units); //各Unitをthisに貼付
      connections.addAll(gly.connections); //各Connectionをthisに貼付

      // gly is removed from its Reaction before unit's connections are moved onto pos.
      if (parent instanceof Reaction) {
        ( (Reaction) parent).delObject(gly); //glycanを削除
      }

      //まず影響のあるConnectionの書き換え
      Object object = null;
      // Here unit's connections are moved onto pos without checking for duplicates or self-loops.
      // Unlike the same-galmetia branch, the old end is not explicitly detached.
      for (int i = unit.numConnection() - 1; i >= 0; i--) {
        Connection connChe = unit.getConnection(i);
        if (connChe.getUnit1() == unit) { //まずUnitがUnit1の場合
          connChe.setUnit1(pos);
          pos.makeConnection(connChe);
        }
        else if (connChe.getUnit2() == unit) { //Unit2処理
          connChe.setUnit2(pos); //すでにposとのConnectionがthisに存在しないかcheckしない
          pos.makeConnection(connChe);
        }
      }

      // Only the label is carried over in this branch; pos keeps its own size.
      if (pos.getLabel().length() == 0) { //空のUnitに文字情報引継ぎ
        pos.setLabel(unit.getLabel());
      }

      // Here unit is the one removed, and pos survives and is selected.
      units.removeElement(unit); //unit削除
      pos.select(); //更新されたunitをselect
    }
  }

  //文字列表示
  @Override
  public String toString() {
    return "units = " + units.size() + " : connections = " + connections.size();
  }

  // ここから下は編集修正用の関数！
  //unitの削除に伴う，thisの構造修正
  public void deleteUnit(Unit target) {
    // Walks from the end so removeElementAt(i) does not shift lower indices still to visit.
    for (int i = connections.size() - 1; i >= 0; i--) {
      Connection conTest = (Connection) connections.elementAt(i);
      if ( (conTest).hasUnit(target)) {
        connections.removeElementAt(i);
        Unit pair = conTest.pairUnit(target);
        pair.breakConnection(conTest);
        // A partner left with no connections and no label is removed too; a labelled partner stays
        // as a lone unit.
        if (pair.numConnection() == 0) { //dustunitの場合
          if (pair.getLabel().length() == 0) {
            units.removeElement(pair);
          }
        }
      }
    }
    units.removeElement(target);
  }

  //connectionの削除に伴う，thisの構造修正
  public void deleteConnection(Connection target) {
    // Both ends lose the connection first, so the emptiness checks below see the counts without
    // it.
    Unit unit1 = target.getUnit1();
    Unit unit2 = target.getUnit2();
    unit1.breakConnection(target);
    unit2.breakConnection(target);
    if (unit1.numConnection() == 0) {
      if (unit1.getLabel().length() == 0) {
        units.removeElement(unit1);
      }
    }
    if (unit2.numConnection() == 0) {
      if (unit2.getLabel().length() == 0) {
        units.removeElement(unit2);
      }
    }
    // The connection itself is removed from the list last.
    connections.removeElement(target);
  }

  //glycanを構成する各unitの座標で移動．
  public void moveInternal(int x, int y, int scale) {
    // Shifts every unit by the same amount.
    for (int i = 0; i < units.size(); i++) {
      ( (Unit) units.elementAt(i)).moveInternal(x, y, scale);
    }
  }

  //リファイン．
  //disconnectした場合に細切れになったglycanのスライシング．
  //分解しthisに含まれないUnitまたはconnectionはtmpglycanにaddUnit/addConnectionで登録する．
  @Override
  public boolean refine() {
    // dFlag counts the connected pieces found so far; tmpUno is the number of the next unvisited
    // unit, starting at unit 1.
    int dFlag = 0;
    int tmpUno = 1;
    Galmetia tmpGalmetia;

    // An empty galmetia deletes itself from its parent, which must be a Reaction here, and reports
    // false.
    if (this.units.size() == 0) {
      ( (Reaction) parent).delObject(this);
      return false;
    }

    //分子グループ毎構造チェック用変数の割り当て．
    unitFlag = new int[units.size() + 1];
    // Slot 0 stays unused by valid numbers; 0 in any other slot means not yet reached.
    for (int i = 0; i <= units.size(); i++) {
      unitFlag[i] = 0;
    }
    connectionFlag = new int[connections.size() + 1];
    for (int i = 0; i <= connections.size(); i++) {
      connectionFlag[i] = 0;
    }

    //分子検査ループ
    while (tmpUno > 0) {
      // Each pass labels one connected piece with the next number. Example: units 1–2 joined and
      // unit 3 alone give unitFlag = [0,1,1,2] and dFlag = 2.
      dFlag++;
      unitFlag[tmpUno] = dFlag;
      this.searchConnection(tmpUno, dFlag);
      tmpUno = 0;
      for (int i = 1; i <= units.size(); i++) {
        if (unitFlag[i] == 0) {
          tmpUno = i;
          break;
        }
      }
    }

    //どのmgType化のみつけてそれに対し新たなglycanを登録することとする．
    int mgType = ( (Reaction) parent).getCategory( ( (Reaction) parent).getObjectNo(this));
    //新しいglycanの作成
    for (int j = 2; j <= dFlag; j++) {
      // mgType above also requires a Reaction parent. Piece 1 stays in this galmetia; pieces 2 to
      // dFlag each get a new galmetia with the same origin and parent, filled with units and
      // connections carrying that number.
      tmpGalmetia = new Galmetia();
      tmpGalmetia.set0point(this.get0point());
      tmpGalmetia.setParent(this.getParent());
      //他の分子に属していたconnectionとunitを新たなglycanに登録
      for (int i = 1; i <= units.size(); i++) {
        if (unitFlag[i] == j) {
          tmpGalmetia.addUnit(this.getUnit(i));
          this.getUnit(i).setGalmetia(tmpGalmetia);
        }
      }
      for (int i = 1; i <= connections.size(); i++) {
        if (connectionFlag[i] == j) {
          tmpGalmetia.addConnection(this.getConnection(i));
          this.getConnection(i).setGalmetia(tmpGalmetia);
        }
      }
      //単体のunitがある場合についてのチェック→不要．自動的に単体でも拾われる．

      if (parent instanceof Reaction) { //Reactionの場合のみ
        ( (Reaction) parent).addObject(tmpGalmetia, mgType);
      }
    }

    //削除用ループ
    for (int i = units.size(); i > 0; i--) {
      // Removal runs from the highest number down, so getUnit(i) for lower i still matches
      // unitFlag[i]. In the example, unit 3 is removed and units 1 and 2 stay.
      if (unitFlag[i] != 1) {
        units.removeElement(this.getUnit(i));
      }
    }
    for (int i = connections.size(); i > 0; i--) {
      if (connectionFlag[i] != 1) {
        connections.removeElement(this.getConnection(i));
      }
    }

    // Returns true whether or not the galmetia was split.
    return true;
  }

  //refineの下請け．
  //与えられたUnitから接続分を辿ってflagでチェック
  private void searchConnection(int tmpUno, int dFlag) {
    // Depth-first recursion; along a long chain of units the call depth grows with the number of
    // units.
    Unit cntlUnit = this.getUnit(tmpUno); //Unit情報を取得
    int deep = cntlUnit.numConnection(); //Unitに付随したConnectionの数を取得

    for (int i = 0; i < deep; i++) { //UnitのConnectionでループ
      Connection connectionTemp = cntlUnit.getConnection(i);
      int connectionPoint = this.getConnectionNo(connectionTemp);
      // Every connection of the visited unit is marked, even when its partner is already marked,
      // so connections that close a ring still get the piece number.
      connectionFlag[connectionPoint] = dFlag;
      int pairedUnitNo = this.getUnitNo(connectionTemp.pairUnit(cntlUnit));
      // Each unit is entered only once, which ends the recursion on rings.
      if (unitFlag[pairedUnitNo] == 0) {
        unitFlag[pairedUnitNo] = dFlag;
        this.searchConnection(pairedUnitNo, dFlag);
      }
    }
  }

  //位置チェック用
  //unitの選択．
  //クリック位置に近いunitを返す．なければnullを返す
  @Override
  public Unit nearUnit(int mouseX, int mouseY, int scale, int base) {
    // The short overloads pass null for the unit to skip and false for the flag.
    return this.nearUnit(mouseX, mouseY, scale, base, null, false);
  }

  @Override
  public Unit nearUnit(int mouseX, int mouseY, int scale, int base, Unit unit1) {
    return this.nearUnit(mouseX, mouseY, scale, base, unit1, false);
  }

  @Override
  public Unit nearUnit(int mouseX, int mouseY, int scale, int base, boolean checkUnit) {
    return this.nearUnit(mouseX, mouseY, scale, base, null, checkUnit);
  }

  //unit1にあたる位置のunitを無視して返す
  @Override
  public Unit nearUnit(int mouseX, int mouseY, int scale, int base, Unit unit1,
                       boolean checkUnit) {
    Unit getUnit = null;

    // Checks from the last unit back and returns the first hit, so a later-added unit wins where
    // units overlap.
    for (int i = units.size(); i > 0; i--) { //直近で描画したものから確認
      Unit checkUnitO = this.getUnit(i);
      // unit1, when given, is never returned.
      if (unit1 == null || checkUnitO != unit1) {
        Dimension unitSize = checkUnitO.size();
        // Distance from the unit's centre minus its half size, in display pixels. Example: centre
        // (50,40), size 20x10, base 3, mouse (62,44) give disX = 12-10 = 2 and disY = 4-5 = -1, so
        // it is a hit.
        int disX = Math.abs(checkUnitO.DX(scale) - mouseX) - unitSize.width / 2;
        int disY = Math.abs(checkUnitO.DY(scale) - mouseY) - unitSize.height / 2;
        //Unitが選択された場合
        if (disX <= base && disY <= base) {
          getUnit = checkUnitO;
          break;
        }
      }
    }
    return getUnit;
  }

  //位置チェック用
  //connectionの選択．
  //クリック位置に近いconnectionを返す．なければnullを返す
  @Override
  public Connection nearConnection(int mouseX, int mouseY, int scale, int base) {
    Connection getCon = null;

    // Later connections are tested first, and the first hit is returned.
    for (int i = this.connections.size(); i > 0; i--) {
      Connection connectionCheck = this.getConnection(i);
      // Connections without both end positions cannot be hit-tested and are passed over.
      if (connectionCheck.getPos1() == null
          || connectionCheck.getPos2() == null) {
        continue;
      }

      //unit2とunit3を通る線のパラメータ作成
      int x2 = connectionCheck.getPos1().width;
      int y2 = connectionCheck.getPos1().height;
      int x3 = connectionCheck.getPos2().width;
      int y3 = connectionCheck.getPos2().height;
      // base is the allowed distance from the segment between the two end positions.
      if (VecMath2D.isNear(x2, y2, x3, y3, mouseX, mouseY, base) == true) {
        getCon = connectionCheck;
        break;
      }
    }
    return getCon;
  }

  //move用unitの位置参照
  //一番｛左上｝にあるunitを参照する．最初にクリックするもの
  public Unit getRoot() {
    // Picks the unit with the largest x, and on equal x the largest y; on a full tie the earlier
    // unit is kept. An empty galmetia gives null.
    Unit tmpUnit = null;
    if (this.units.size() == 0) {
      return tmpUnit;
    }
    tmpUnit = this.getUnit(1);
    for (int i = 2; i <= units.size(); i++) {
      if (tmpUnit.x < this.getUnit(i).x ||
          ( (tmpUnit.x == this.getUnit(i).x) && (tmpUnit.y < this.getUnit(i).y))) { //右上が最初
        tmpUnit = this.getUnit(i);
      }
    }

    return tmpUnit;

  }

  //グリカンの配置している領域の取得
  //全てのunit相対座標を見て最高最低を探す．
  public double[] galmetiaRange() {
    // The result is {minX, minY, maxX, maxY} in internal coordinates. It requires at least one
    // unit, because getUnit(1) is null on an empty galmetia.
    double[] area = new double[4];
    area[0] = this.getUnit(1).x;
    area[1] = this.getUnit(1).y;
    area[2] = this.getUnit(1).x;
    area[3] = this.getUnit(1).y;
    for (int i = 2; i <= units.size(); i++) {
      if (area[0] > this.getUnit(i).x) {
        area[0] = this.getUnit(i).x;
      }
      if (area[1] > this.getUnit(i).y) {
        area[1] = this.getUnit(i).y;
      }
      if (area[2] < this.getUnit(i).x) {
        area[2] = this.getUnit(i).x;
      }
      if (area[3] < this.getUnit(i).y) {
        area[3] = this.getUnit(i).y;
      }
    }
    return area;
  }

  //scale値付き版
  public int[] galmetiaRange(int scale) {
    int[] area = new int[4];
    // Same as the double version, but on display coordinates, and it likewise needs at least one
    // unit.
    area[0] = this.getUnit(1).DX(scale);
    area[1] = this.getUnit(1).DY(scale);
    area[2] = this.getUnit(1).DX(scale);
    area[3] = this.getUnit(1).DY(scale);
    for (int i = 2; i <= units.size(); i++) {
      if (area[0] > this.getUnit(i).DX(scale)) {
        area[0] = this.getUnit(i).DX(scale);
      }
      if (area[1] > this.getUnit(i).DY(scale)) {
        area[1] = this.getUnit(i).DY(scale);
      }
      if (area[2] < this.getUnit(i).DX(scale)) {
        area[2] = this.getUnit(i).DX(scale);
      }
      if (area[3] < this.getUnit(i).DY(scale)) {
        area[3] = this.getUnit(i).DY(scale);
      }
    }
    return area;
  }

  //i番目のunitのラベルサイズを再設定し，その領域を返す
  private int[] galmetiaRangeSub(int i, FontMetrics metrics, int scale) {
    // Line height minus 2 is used as the label height.
    int extVer = 2;
    int height = metrics.getHeight() - extVer;
    Dimension sizeTemp = null;
    int[] area = new int[4];

    String strsub = this.getUnit(i).getLabel();
    // An empty or "*" label gets zero size, so the unit adds only its centre point to the range.
    if (strsub.length() == 0 || strsub.equals("*")) {
      sizeTemp = new Dimension(0, 0);
    }
    else {
      sizeTemp = new Dimension(metrics.stringWidth(strsub), height);
    }
    this.getUnit(i).setSize(sizeTemp);
    // Half sizes use integer division, so a width of 15 spans 7 pixels each side of the centre.
    area[0] = this.getUnit(i).DX(scale) - sizeTemp.width / 2;
    area[1] = this.getUnit(i).DY(scale) - sizeTemp.height / 2;
    area[2] = this.getUnit(i).DX(scale) + sizeTemp.width / 2;
    area[3] = this.getUnit(i).DY(scale) + sizeTemp.height / 2;
    return area;
  }

  //外部から直接呼べるように
  //グリカンの配置しているエリア領域の再計算
  public int[] galmetiaRange(FontMetrics metrics, int scale) {
    // An empty galmetia returns {0,0,0,0}.
    int[] area = new int[4];
    //まずunit(1)を元にエリア設定
    if (this.getUnitNum() > 0) {
      // Each galmetiaRangeSub call also resets that unit's size, so this method refreshes every
      // label size as a side effect.
      int[] ancArea = this.galmetiaRangeSub(1, metrics, scale);
      area[0] = ancArea[0];
      area[1] = ancArea[1];
      area[2] = ancArea[2];
      area[3] = ancArea[3];
      for (int i = 2; i <= this.getUnitNum(); i++) {
        ancArea = this.galmetiaRangeSub(i, metrics, scale);
        if (area[0] > ancArea[0]) {
          area[0] = ancArea[0];
        }
        if (area[1] > ancArea[1]) {
          area[1] = ancArea[1];
        }
        if (area[2] < ancArea[2]) {
          area[2] = ancArea[2];
        }
        if (area[3] < ancArea[3]) {
          area[3] = ancArea[3];
        }
      }
    }
    return area;
  }

  //あるunitから関係するConnectionを辿りunitsVectorを返す
  public Vector getUnitsList(Unit target) {
    // The result starts with target, then lists the units reachable through connections in
    // depth-first order.
    Vector unitsVec = new Vector();
    unitsVec.addElement(target);
    for (int i = 0; i < target.numConnection(); i++) {
      Unit pairUnit = target.getConnection(i).pairUnit(target);
      // Vector.contains is a linear scan, so the visited check grows with the list.
      if (unitsVec.contains(pairUnit) == false) {
        unitsVec.addElement(pairUnit);
        this.getUnitsList(pairUnit, unitsVec);
      }
    }
    return unitsVec;
  }

  /**
   * Shares unitsV with the caller, so units already found anywhere are not visited again.
   */
  private void getUnitsList(Unit target, Vector unitsV) {
    for (int i = 0; i < target.numConnection(); i++) {
      Unit pairUnit = target.getConnection(i).pairUnit(target);
      if (unitsV.contains(pairUnit) == false) {
        unitsV.addElement(pairUnit);
        this.getUnitsList(pairUnit, unitsV);
      }
    }
  }

  //glycanの構造を木に組み立てる
  private void getUnitsTree(TreeNode node, Vector unitsVec) {
    // unitsVec serves as the visited set; each new child node records its parent node and the
    // connection followed, so every reachable unit gets one node.
    Unit unitTree = node.getUnit();
    unitsVec.addElement(unitTree);

    for (int i = 0; i < unitTree.numConnection(); i++) {
      Connection connection = unitTree.getConnection(i);
      Unit pairUnit = connection.pairUnit(unitTree);
      if (unitsVec.contains(pairUnit) == false) {
        TreeNode newNode = new TreeNode(node, pairUnit, connection);
        this.getUnitsTree(newNode, unitsVec);
      }
    }
  }

  public Rectangle getBound(int scale) {
    int minPoint_x = Integer.MAX_VALUE;
    int minPoint_y = Integer.MAX_VALUE;
    int maxPoint_x = Integer.MIN_VALUE;
    int maxPoint_y = Integer.MIN_VALUE;

    // galmetiaRange(scale) dereferences unit 1 and so needs a non-empty galmetia. The min/max against
    // the sentinel values is then a no-op.
    int[] range = galmetiaRange(scale);
    minPoint_x = Math.min(minPoint_x, range[0]);
    minPoint_y = Math.min(minPoint_y, range[1]);
    maxPoint_x = Math.max(maxPoint_x, range[2]);
    maxPoint_y = Math.max(maxPoint_y, range[3]);

    // Width and height are max minus min, so a single unit gives an empty rectangle at its display
    // position.
    Rectangle bound = new Rectangle(minPoint_x, minPoint_y, maxPoint_x - minPoint_x,
                                    maxPoint_y - minPoint_y);
    return bound;
  }

  //左上のunitから辿ってLINUCS形式で返す
  public String getLinucs(boolean linkFlag) {
    // The tree is rooted at the unit chosen by getUpperLeftUnit.
    Unit target = this.getUpperLeftUnit();
    TreeNode top = new TreeNode(null, target, null);
    this.getUnitsTree(top, new Vector());
    // Set through a static TreeNode method before getLINUCS, so the flag applies to this export
    // and stays set for later TreeNode use.
    TreeNode.setFlag(linkFlag);
    return top.getLINUCS();
  }

  //以下関数
  //左上のunitを返す
  private Unit getUpperLeftUnit() {
    // Starting from -MAX_VALUE lets the first unit always win the comparison. An empty galmetia
    // returns null.
    double ancX = -Double.MAX_VALUE;
    double ancY = -Double.MAX_VALUE;
    Unit tempUnit = null;

    // Uses the same ordering as getRoot: largest x, then largest y on equal x.
    for (int i = 0; i < this.getUnitNum(); i++) {
      Unit tempSch = this.getUnit(i + 1);
      if (ancX < tempSch.x) { //xが大きいもの
        ancX = tempSch.x;
        ancY = tempSch.y;
        tempUnit = tempSch;
      }
      else if (ancX == tempSch.x) { //xが同値でyが大きいもの
        if (ancY < tempSch.y) { //左上が最初．他の分子の上を跨ぐ可能性あり
          ancX = tempSch.x;
          ancY = tempSch.y;
          tempUnit = tempSch;
        }
      }
    }

    return tempUnit;
  }
}
