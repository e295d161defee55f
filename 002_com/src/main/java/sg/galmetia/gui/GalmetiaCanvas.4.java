package sg.galmetia.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Vector;
import javax.swing.JPanel;

import sg.galmetia.ChemConteiner;
import sg.galmetia.Connection;
import sg.galmetia.EditMode;
import sg.galmetia.Reaction;
import sg.galmetia.Unit;

public class GalmetiaCanvas extends JPanel implements ActionListener, //キャンバス
MouseListener, MouseMotionListener, KeyListener, WindowListener {

    GalmetiaPanel itsGalmetiaPanel;

    ChemConteiner conteiner;

    public Color foreC;
    public Color backC;
    public Font lFont;

    /**システムに依存しない座標値をシステムに依存したグラフィック座標値に変換する係数*/
    int dispscale;

    /**描くときの単位長*/
    public int fixed_length;

    /**ユーザが指定した相対座標値に幾つの値を加算させてシステム依存の座標値を得るか*/
    int h0, v0;

    /**マウスの位置などが対象物（単糖 結合）からどのくらい離れていれば読み替える*/
    public int tolerance;

    /**現在の編集モード、操作などを表す変数など*/
    public EditMode editmode;

    /**フォントの高さから差し引く値*/
    public int fHeight_discount;

    /**選択モードでバウディングボックスをリサイズする時のつかみしろの大きさ*/
    int handlesize;

    /**図形を描くときにつかう始点*/
    int x0,y0;

    /**図形を描くときにつかう終点*/
    int x1,y1;

    /**ドラッグ中の座標値を表す*/
    int nx,ny;

    Vector lasso_points;

    synchronized boolean mouseDownSelect(int mx, int my, boolean draw_mode, boolean add_rotate){
        nx=mx;
        x1=mx;
        x0=mx;
        ny=my;
        y1=my;
        y0=my;
        //選択領域右下のつかみしろを押した場合はリサイズ開始
        if(x0 > editmode.select_area.x + editmode.select_area.width + tolerance - h0 && x0 < editmode.select_area.x + editmode.select_area.width + tolerance - h0 + 2 + handlesize && y0 > editmode.select_area.y + editmode.select_area.height + tolerance - v0 -1 - handlesize && y0 < editmode.select_area.y + editmode.select_area.height + tolerance - v0 ){
            editmode.status = 5;
            if(editmode.undo_action != 2){
                editmode.setUNDOreserve((Reaction)conteiner);
                editmode.undo_action=2;
            }
            return false;
        }

        // Units are searched with container coordinates (mx+h0, my+v0). Connections are searched
        // with the raw mx and my.
        Unit unit = conteiner.nearUnit(mx+h0, my+v0, dispscale, tolerance, false);
        editmode.status=0;
        editmode.unit=null;
        editmode.connection=null;

        if(draw_mode){
            editmode.setUNDOreserve((Reaction)conteiner);
            editmode.undo_action = 0;

            editmode.status=2;
            editmode.unit=unit;
            editmode.connection = conteiner.nearConnection(mx, my, dispscale, tolerance);

            editmode.chemobject=null;

            if(editmode.select_mode==0){
                lasso_points.removeAllElements();
                lasso_points.addElement(new Dimension(x0+h0, y0+v0));
            }
        }else if(unit !=null){
            if(! unit.isSelect()){
                editmode.status=2;

                // With add_rotate, a click on an unselected unit selects through selectLeft and
                // returns. No drag state is started.
                if(add_rotate){
                    editmode.setUNDOreserve((Reaction)conteiner);
                    editmode.undo_action = 0;
                    editmode.clear();
                    conteiner.unselect();
                    unit.selectLeft(editmode);
                    repaint();
                    return false;
                }

                // Consecutive move operations (undo_action 1) share a single undo snapshot.
                if(editmode.undo_action != 1){
                    editmode.setUNDOreserve((Reaction)conteiner);
                    editmode.undo_action = 1;
                }
                editmode.status = 3;
                conteiner.unselect();
                editmode.clear();
                // nx,ny track the unit's screen position, so that a drag moves it relative to its
                // centre rather than to the pointer.
                nx=unit.DX(dispscale)-h0;
                ny=unit.DY(dispscale)-v0;

                unit.select(editmode);
                editmode.resetArea();
                editmode.unit=unit;
                if(itsGalmetiaPanel != null) itsGalmetiaPanel.checkButton();
                repaint();
                return false;
            }else{
                if(editmode.undo_action != 1){
                    editmode.setUNDOreserve((Reaction)conteiner);
                    editmode.undo_action = 1;
                }
                editmode.status=3;
                editmode.unit=unit;
                nx=unit.DX(dispscale)-h0;
                ny=unit.DY(dispscale)-v0;
            }
        }else{ //unit==null,!draw_mode
            Connection conn= conteiner.nearConnection(mx, my, dispscale, tolerance);
            editmode.connection=conn;
            if(conn !=null){
                if(editmode.undo_action != 1){
                    editmode.setUNDOreserve((Reaction)conteiner);
                    editmode.undo_action = 1;
                }
                if(! conn.isSelect()){
                    editmode.status=3;
                    conteiner.unselect();
                    editmode.clear();
                    // Rounds the press point to the nearest multiple of dispscale in container
                    // coordinates, then shifts back by h0 and v0. Example with dispscale 10, h0 0:
                    // x0 14 gives (14+5)/10*10 = 10, and x0 15 gives 20.
                    x0=(x0+h0+dispscale/2)/dispscale*dispscale-h0;
                    y0=(y0+v0+dispscale/2)/dispscale*dispscale-v0;
                    x1=x0;
                    y1=y0;
                    editmode.resetArea();
                    editmode.connection = conn;
                    if(itsGalmetiaPanel != null) itsGalmetiaPanel.checkButton();
                    repaint();
                    return false;
                }else{
                    editmode.status = 3;
                }
            }else{
                // A press on empty space begins an area or lasso selection. With select_mode 0,
                // the first lasso point is stored in container coordinates.
                editmode.status=2;
                editmode.setUNDO((Reaction)conteiner);
                editmode.undo_action = 0;
                if(editmode.select_mode==0){
                    lasso_points.removeAllElements();
                    lasso_points.addElement(new Dimension(x0+h0, y0+v0));
                }
                editmode.clear();
                conteiner.unselect();
                if(itsGalmetiaPanel != null) itsGalmetiaPanel.checkButton();
                repaint();
            }
        }
        return false;
    }

    public TextField galmetia_text;
    public PopupMenu galmetia_choice;
    int menuX,menuY;


    synchronized boolean mouseDownLabel(int mx, int my, boolean draw_mode, boolean add_rotate){
        Graphics g = getGraphics();

        x1=mx;
        x0=mx;
        y1=my;
        y0=my;

        // Any open label editing is cancelled before the status changes to 6.
        editmode.unit = conteiner.nearUnit(mx+h0, my+v0, dispscale, tolerance, false);
        cancelUnitLabel();
        editmode.status=6;

        if(draw_mode){
            if(editmode.unit !=null){
                editmode.setUNDO((Reaction)conteiner);
                editmode.unit.setLabel(editmode.unit_label);
                editmode.unit.type=editmode.unit_type;
                g.setFont(lFont);
                FontMetrics fm = g.getFontMetrics();
                // The unit's size follows the drawn label: the string width by the font height,
                // minus fHeight_discount.
                editmode.unit.setSize(new Dimension(fm.stringWidth(editmode.unit_label),fm.getHeight()-fHeight_discount));
                editmode.flag_edit=true;
            }
        }else if(add_rotate){
            if(editmode.unit != null) {
                galmetia_text.setText(editmode.unit.getLabel());
            }else{
                galmetia_text.setText("");
            }
            galmetia_text.resize(galmetia_text.preferredSize());
            Dimension dt= size();
            Dimension size= galmetia_text.size();
            // Places the text field just left of the click and vertically centred on it, then
            // clamps it inside the canvas. If the field is larger than the canvas, the bottom and
            // right clamps win and can give a negative coordinate.
            x1=mx-4;
            y1=my-size.height/2;
            if(x1<0) x1=0;
            if(y1<0) y1=0;
            if(x1+size.width>dt.width) x1=dt.width-size.width;
            if(y1+size.height>dt.height) y1=dt.height-size.height;
            galmetia_text.move(x1,y1);
            galmetia_text.show();
            galmetia_text.requestFocus();
        }else{
            if(editmode.gridmode){
                x0=(x0+h0+dispscale/2)/dispscale*dispscale-h0;
                y0=(y0+v0+dispscale/2)/dispscale*dispscale-v0;
            }
            menuX=mx;menuY=my;
            if(editmode.unit != null){
                galmetia_choice.show(this,menuX,menuY);
            }else{
                editmode.operation=1;
                // A click on empty space in label mode falls back to drawing a new unit, with
                // operation switched to 1.
                mouseDownDraw(mx,my,draw_mode, add_rotate);
            }
        }
        repaint();
        return false;
    }

    synchronized boolean mouseDownSwap(int mx, int my){
        // Swap works on two clicks. The first connection clicked is stored in blanch1. A second
        // connection that shares a unit with it mirrors both branches vertically around that
        // shared unit.
        Unit blanched_unit, blanch1_second, blanch1_opposite;
        blanched_unit=null; blanch1_second=null; blanch1_opposite=null;
        Connection clicked_conn= conteiner.nearConnection(mx, my, dispscale, tolerance);
        if(clicked_conn !=null){
            if(editmode.blanch1 !=null){
                // Clicking the same connection twice keeps it stored and changes nothing.
                if(editmode.blanch1== clicked_conn) return false;
                if(clicked_conn.hasUnit(editmode.blanch1.getUnit1())){
                    blanched_unit =editmode.blanch1.getUnit1();
                    blanch1_second=editmode.blanch1.getUnit2();
                    blanch1_opposite=clicked_conn.pairUnit(editmode.blanch1.getUnit1());
                }
                if(clicked_conn.hasUnit(editmode.blanch1.getUnit2())){
                    blanched_unit =editmode.blanch1.getUnit2();
                    blanch1_second=editmode.blanch1.getUnit1();
                    blanch1_opposite=clicked_conn.pairUnit(editmode.blanch1.getUnit2());
                }

                // not null only when both the branches are connected to one node
                if(blanched_unit !=null){
                    Vector branch1 = new Vector();
                    branch1.addElement(blanch1_second);
                    Vector branch2 = new Vector();
                    branch2.addElement(blanch1_opposite);

                    //分岐側につながる節点をすべて集める
                    for(int i=0; i<branch1.size(); i++){
                        Unit branch1_unit=(Unit)branch1.elementAt(i);
                        for(int j=0; j<branch1_unit.numConnection() ;j++){
                            Unit target_unit=branch1_unit.getConnection(j).pairUnit(branch1_unit);
                            if(target_unit == blanched_unit)  continue;
                            if(! branch1.contains(target_unit)) branch1.addElement(target_unit);
                        }
                    }//end for(branch1)
                    // 右分岐も同じ操作をする
                    for(int i=0; i<branch2.size(); i++){
                        Unit branch2_unit=(Unit)branch2.elementAt(i);
                        for(int j=0; j<branch2_unit.numConnection() ;j++){
                            Unit target_unit=branch2_unit.getConnection(j).pairUnit(branch2_unit);
                            if(target_unit == blanched_unit)  continue;
                            if(! branch2.contains(target_unit)) branch2.addElement(target_unit);
                        }
                    }

                    //  左右の分岐に同じ節点があれば両方から削除
                    for(int i=branch1.size()-1; i>=0;i--){
                        Object obj1 = branch1.elementAt(i);
                        if(branch2.contains(obj1)){
                            branch1.removeElement(obj1);
                            branch2.removeElement(obj1);
                        }
                    }

                    if( branch1.size()>0 || branch2.size()>0) editmode.setUNDO((Reaction)conteiner);
                    if( branch1.size()>0 ){
                        // Every unit in the branch is shifted by twice the branch start's vertical
                        // offset from the shared unit. Example: a start 30 below the shared unit
                        // gives ay 60, which moves the branch to 30 above it.
                        int ay = ( ((Unit)branch1.elementAt(0)).DY(dispscale) - blanched_unit.DY(dispscale))*2;
                        for(int i=0;i<branch1.size(); i++){
                            Unit b1u=(Unit)branch1.elementAt(i);
                            b1u.moveInternal(0,ay, dispscale);
                        }
                    }
                    if(branch2.size()>0){
                        int ay = ( ((Unit)branch2.elementAt(0)).DY(dispscale) - blanched_unit.DY(dispscale))*2;
                        for(int i=0;i<branch2.size(); i++){
                            Unit b2u=(Unit)branch2.elementAt(i);
                            b2u.moveInternal(0,ay, dispscale);
                        }
                    }

                    editmode.blanch1=null;
                }else{
                    // If the two connections share no unit, the second click becomes the new first
                    // selection.
                    editmode.blanch1=clicked_conn;
                }//end if(blanched_unit !=null)
            }else{ // not registered yet
                editmode.blanch1=clicked_conn;
            }//end if(editmode.blanch1 !=null)
        }else{
            editmode.blanch1=null;
        }
        repaint();
        editmode.flag_edit=true;
        return false;
    }

    /**マウス近くの単糖または結合に印を付け替える*/
    public boolean mouseMove(MouseEvent e, int x,int y) {
        Object obj=null;
            if(conteiner !=null){
                obj = conteiner.nearUnit(x+h0, y+v0, dispscale, tolerance, false);
                if(obj==null){
                    // Connections are candidates for the hover mark only in operations 1, 2, 3 and
                    // 7. In operation 7 units are not marked, so only connections are highlighted.
                    // The case falls through into an empty default.
                    switch(editmode.operation){
                        case 1:
                        case 2:
                        case 3:
                        case 7:
                            obj = conteiner.nearConnection(x, y, dispscale, tolerance);
                        default:
                    }//end switch
                }

            }

        if(obj!=editmode.near_object){
            if(editmode.near_object != null){
                // Unmarking the old object first and then marking the new one relies on the XOR
                // toggle.
                if(editmode.near_object instanceof Unit && editmode.operation!=7){
                    paintUnitMark((Unit)editmode.near_object);
                }else if(editmode.near_object instanceof Connection){
                        paintConnectionMark((Connection)editmode.near_object);
                }
            }
            if(obj != null){
                if(obj instanceof Unit && editmode.operation!=7){
                    paintUnitMark((Unit)obj);
                }else if(obj instanceof Connection){
                        paintConnectionMark((Connection)obj);
                }
            }
        }
        editmode.near_object = obj;

        return false;
    }

    public boolean mouseDrag(MouseEvent e, int mx, int my) {
        //初期化についてこのイベントハンドラが呼ばれるより
        //マウスダウンの方が先にあることが保証されている

        if(editmode.status==0){//何もしてないなら
            return false;//表示も消去もなにもしない
        }
        switch(editmode.operation){
            case 1:
                return mouseDragDraw(mx,my);
            case 2:
            case 3:
                // In select and move operations, the press status decides the drag: 2 selects an
                // area, 3 moves, 5 resizes.
                switch(editmode.status){
                    case 2:
                        return mouseDragSelect(mx, my);
                    case 3:
                        return mouseDragMove(mx, my);
                    case 5:
                        return mouseDragResize(mx,my);
                    default:
                        return false;
                }//end switch(editmode.status)
            case 9:
                return  mouseDragChain(mx,my);
            default:
        }
        return false;
    }

    /**ドラッグ中の結合の線を描き直す*/
    synchronized boolean mouseDragDraw(int mx, int my){
            double angle=0;
        Graphics g = getGraphics();

        // Status 7 suppresses drag drawing.
        if(editmode.status==7) return false;
        g.setColor(foreC);
        g.setXORMode(backC);
        // Movements smaller than tolerance in both axes draw nothing, so a plain click does not
        // produce a zero-length bond. The XOR colour is already set at this point.
        if( Math.abs(mx-x0) <tolerance && Math.abs(my-y0) <tolerance ) return false;
      Unit unit = conteiner.nearUnit(mx+h0, my+v0, dispscale, tolerance, true);
            // Moves the hover mark. paintUnitMark is called for the old mark and again for the new
            // one, which toggles each mark, so near_object must always name the unit that is
            // currently marked.
            if(unit !=editmode.unit && unit != editmode.near_object){
                if(editmode.near_object !=null && editmode.near_object instanceof Unit) paintUnitMark((Unit) editmode.near_object);
                if(unit !=null) paintUnitMark(unit);
                editmode.near_object = unit;
            }
            // The endpoint snaps to the centre of a unit near the pointer, other than the start
            // unit. Otherwise it snaps to the grid only in gridmode.
            if(unit != null && unit !=editmode.unit){
                mx=unit.DX(dispscale)-h0;
                my=unit.DY(dispscale)-v0;
            }else{
                if(editmode.gridmode){
                    mx=(mx+h0+dispscale/2)/dispscale*dispscale-h0;
                    my=(my+v0+dispscale/2)/dispscale*dispscale-v0;
                }
            }
                // XOR drawing: redrawing the previous segment from (x0,y0) to (x1,y1) removes it.
                // x1,y1 must therefore always hold the last drawn endpoint, which is why they are
                // updated only after both lines are drawn.
                g.drawLine(x0,y0,x1,y1);//前の線をXORで消す
                g.drawLine(x0,y0,mx,my);
            x1=mx;
            y1=my;
        return false;
    }

    synchronized boolean mouseDragErase(int mx, int my){

        return false;
    }

    /**水平方向に単位長ごとの丸を並べて描き直す*/
    synchronized boolean mouseDragChain(int mx, int my) {
        Graphics g = getGraphics();
        byte direction=1;
        if(editmode.status==7) return false;
        g.setColor(foreC);
        g.setXORMode(backC);
        int x,y;
        if(editmode.gridmode){
            mx=(mx+h0+dispscale/2)/dispscale*dispscale-h0;
        }

        // Erases the previous chain by redrawing it in XOR mode: the line plus the same circles as
        // the last call, computed from the old x1. The new chain is then drawn up to mx, so each
        // drag step toggles the old figure off and the new one on.
        g.drawLine(x0,y0,x1,y0);
        if(x0>x1) direction=-1;
        // When a drag starts on a unit, the first circle is drawn one unit length
        // (dispscale*fixed_length) away from the start, because the start itself is already
        // occupied. Otherwise the first circle sits at the start point.
        if(editmode.unit==null) x=x0; else    x=x0+dispscale*fixed_length*direction;
        y=y0;
        // Circles are drawn while x has not passed the end in the current direction. Example with
        // dispscale 1, fixed_length 20, x0 0, end 45: circles are drawn at 0, 20 and 40.
        while((x1-x)*direction>=0){
            g.drawOval(x-3,y-3,6,6);
            x=x+dispscale*fixed_length*direction;
        }
        g.drawLine(x0,y0,mx,y0);
        direction=1;
        if(x0>mx) direction=-1;
        if(editmode.unit==null) x=x0; else    x=x0+dispscale*fixed_length*direction;
        y=y0;
        while((mx-x)*direction>=0){
            g.drawOval(x-3,y-3,6,6);
            x=x+dispscale*fixed_length*direction;
        }

        x1=mx;
        y1=my;
        return false;
    }
}
