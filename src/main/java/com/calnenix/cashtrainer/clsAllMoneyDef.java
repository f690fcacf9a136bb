/*
 * Builds and queries the table of coins and notes for the currency held in Globals.CURRENCY.
 * createAll must run before any lookup. It empties MoneyList and sets Globals.MoneyCharacter. It
 * then appends coins in ascending value, followed by notes in ascending value, drops entries
 * outside the price limits in Globals, and renumbers ValueType from 1. The lookups depend on that
 * order: the biggest-note and biggest-coin searches walk back from the end, getSmallestNoteOrCoin
 * takes index 0, and getPreviousValue and getNextValue step one position past a matching value.
 * Some values occur twice, once as a coin and once as a note, so getByValue picks at random among
 * its matches.
 */
package com.calnenix.cashtrainer;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class clsAllMoneyDef
{
	/**
	 * Public and shared with callers. createAll clears and refills this same list object instead
	 * of assigning a new one, so a reference taken earlier sees the rebuilt table.
	 */
	public List<clsMoneySpec> MoneyList;
	
	public clsAllMoneyDef()
	{
		MoneyList = new ArrayList<clsMoneySpec>();
	}
	
	/**
	 * Linear search for the first entry with this ValueType. After createAll, ValueType k belongs
	 * to the kth entry (counting from 1), so this is a position lookup. It returns null for 0, a
	 * negative number or a number past the list size.
	 */
	public clsMoneySpec getByValueType(int ValueType)
	{
		for (clsMoneySpec Money : this.MoneyList) 
		{
		    if (Money.ValueType == ValueType)
		    {
		    	return (Money);
		    }
		}
		return (null);
	}
	
	public clsMoneySpec getByValue(int Value)
	{
		try
		{
			// Collects every entry whose Value equals the argument, then returns one of them
			// chosen through MyTools.randomInt. The duplicates are real: in the DOLLAR table,
			// Value 100 is both the last coin and the first note, so either one may come back.
			List<clsMoneySpec> tempList = new ArrayList<clsMoneySpec>();
			
			for (clsMoneySpec Money : this.MoneyList) 
			{
			    if (Money.Value == Value)
			    {
			    	tempList.add(Money);
			    }
			}
			// With no match the list is empty and get on an empty ArrayList throws. The catch
			// turns that, or any other exception, into null.
			return (tempList.get(MyTools.randomInt(0, tempList.size()-1)));
		}
		catch(Exception e)
		{
			return (null);
		}
	}
	
	/**
	 * Counts the entries whose IsCoin is false in the list as it stands, so after createAll this
	 * counts only the notes that survived filtering.
	 */
	public int CountNotes()
	{
		int ret = 0;
		for (clsMoneySpec Money : this.MoneyList) 
		{
		    if (Money.IsCoin == false)
		    {
		    	ret += 1;
		    }
		}
		return(ret);
	}
	
	/**
	 * Mirror of CountNotes for entries with IsCoin true, again counting only what survived
	 * filtering.
	 */
	public int CountCoins()
	{
		int ret = 0;
		for (clsMoneySpec Money : this.MoneyList) 
		{
		    if (Money.IsCoin == true)
		    {
		    	ret += 1;
		    }
		}
		return(ret);
	}
	
	public clsMoneySpec getBiggestNote()
	{
		// Places the iterator past the last element and walks backward. The first non-coin met is
		// the last note appended, which is the highest-valued note because createAll adds notes in
		// ascending order. Returns null when no note is left.
		ListIterator<clsMoneySpec> IT = this.MoneyList.listIterator(this.MoneyList.size());
		while (IT.hasPrevious()) 
		{
			clsMoneySpec Money = IT.previous();
			if (Money.IsCoin == false)
		    {
				return (Money);
		    }
        }
		return (null);
	}
	
	public clsMoneySpec getBiggestCoin()
	{
		// Coins come before notes, so this backward walk first passes every note. The first coin
		// it meets is the highest coin kept. Returns null when all coins were filtered out.
		ListIterator<clsMoneySpec> IT = this.MoneyList.listIterator(this.MoneyList.size());
		while (IT.hasPrevious()) 
		{
			clsMoneySpec Money = IT.previous();
			if (Money.IsCoin == true)
		    {
				return (Money);
		    }
        }
		return (null);
	}
	
	public clsMoneySpec getSmallestNoteOrCoin() 
	{
		// Index 0 is the first entry createAll kept, which in every table is the lowest Value left
		// after filtering. Throws IndexOutOfBoundsException when the list is empty.
		return(this.MoneyList.get(0));
	}
	
	public clsMoneySpec getPreviousValue(clsMoneySpec PrevMoney)
	{
		
		// Walks backward, skipping each entry worth more than PrevMoney. At the first entry worth
		// the same or less, it returns the entry just before that one by position, not by value.
		ListIterator<clsMoneySpec>IT = this.MoneyList.listIterator(this.MoneyList.size());
		while (IT.hasPrevious()) 
		{
			clsMoneySpec Money = IT.previous();
			if (Money.Value > PrevMoney.Value)
		    {
				continue;
		    }
			// Full euro table with PrevMoney as the 20 note (Value 2000): 50000, 10000 and 5000
			// are skipped, 2000 matches, and the 1000 note is returned. In the DOLLAR table,
			// passing either the 100 coin or the 100 note matches the note first and returns the
			// 100 coin. A match at index 0, or no match at all, gives null.
			if (IT.hasPrevious())
			{
				return (IT.previous());
			}
			break;
        }
		return (null);
	}
	
	public clsMoneySpec getNextValue(clsMoneySpec PrevMoney)
	{
		// Mirror of getPreviousValue going forward. It skips entries worth less than PrevMoney and
		// returns the entry right after the first one worth the same or more.
		ListIterator<clsMoneySpec>IT = this.MoneyList.listIterator();
		while (IT.hasNext())
		{
			clsMoneySpec Money = IT.next();
			if (Money.Value < PrevMoney.Value)
		    {
				continue;
		    }
			// Full euro table with PrevMoney Value 2000: everything below is skipped, the 20 note
			// itself matches, and the 50 note (5000) is returned. A match on the last entry, or no
			// match, gives null.
			if (IT.hasNext())
			{
				return (IT.next());
			}
			break;
        }
		return (null);
	}
	
	public clsMoneySpec getRandomNote()
	{
		while(true)
		{
			// The lower bound passed to MyTools.randomInt is 1, not 0. Drawn coins are discarded
			// and the loop draws again. With no note at index 1 or above the loop has no exit. In
			// the full euro table, 6 of the 14 entries are notes, so most draws land on a coin and
			// are retried.
			int RandomPos = MyTools.randomInt(1, this.MoneyList.size()-1);
			clsMoneySpec RetMoney = this.MoneyList.get(RandomPos);
			if (RetMoney.IsCoin == false)
			{
				return (RetMoney);
			}
		}
	}
	
	/**
	 * Loops until a coin is drawn and never returns if no coins are left.
	 */
	public clsMoneySpec getRandomCoin()
	{
		while(true)
		{
			// Unlike getRandomNote, the range starts at 0, so the first entry can be drawn.
			int RandomPos = MyTools.randomInt(0, this.MoneyList.size()-1);
			clsMoneySpec RetMoney = this.MoneyList.get(RandomPos);
			if (RetMoney.IsCoin == true)
			{
				return (RetMoney);
			}
		}
	}
	
	public void createAll()
	{
		// Clearing first means a second call replaces the table instead of appending to it. Every
		// lookup reads this list, so this method must run again after Globals.CURRENCY, MAXPRICE
		// or ROUNDPRICE change if the table is to follow them.
		MoneyList.clear();
		
		// Passed as the first constructor argument in creation order (1, 2, 3 and so on). The loop
		// at the end sets ValueType again after filtering.
		int i=1;
		clsMoneySpec aktMoney;
		// Switch on an enum constant. Any value without its own case falls to the euro table in
		// default.
		switch (Globals.CURRENCY)
		{
		    case RUBEL:
				// Each case sets the symbol, then appends coins followed by notes, each group
				// ascending. Value is in hundredths of the unit Globals.MAXPRICE uses, since the
				// filter below compares it with MAXPRICE*100.
				Globals.MoneyCharacter = "₽";
		    	//coins
		    	aktMoney = new clsMoneySpec(i++, 1, 15.5f, true, R.drawable.rubelkopeken1);
		    	MoneyList.add(aktMoney);         	
		    	aktMoney = new clsMoneySpec(i++, 5, 18.5f, true, R.drawable.rubelkopeken5);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 10, 17.5f, true, R.drawable.rubelkopeken10);
		    	MoneyList.add(aktMoney);	    	
		    	aktMoney = new clsMoneySpec(i++, 50, 19.5f, true, R.drawable.rubelkopeken50);
		    	MoneyList.add(aktMoney);	    	
		    	aktMoney = new clsMoneySpec(i++, 100, 20.5f, true, R.drawable.rubelkopeken100);
		    	MoneyList.add(aktMoney);
				aktMoney = new clsMoneySpec(i++, 200, 23.0f, true, R.drawable.rubelkopeken200);
		        MoneyList.add(aktMoney);
		        aktMoney = new clsMoneySpec(i++, 500, 25.0f, true, R.drawable.rubelkopeken500);
		        MoneyList.add(aktMoney);
		        aktMoney = new clsMoneySpec(i++, 1000, 22.0f, true, R.drawable.rubelkopeken1000);
		        MoneyList.add(aktMoney);		    	
		    	//notes
                aktMoney = new clsMoneySpec(i++, 500, 137, false, R.drawable.rubel5);
                MoneyList.add(aktMoney); 
                aktMoney = new clsMoneySpec(i++, 1000, 150, false, R.drawable.rubel10);
                MoneyList.add(aktMoney);    
                aktMoney = new clsMoneySpec(i++, 5000, 150, false, R.drawable.rubel50);
                MoneyList.add(aktMoney); 
                aktMoney = new clsMoneySpec(i++, 10000, 150, false, R.drawable.rubel100);
                MoneyList.add(aktMoney); 
                aktMoney = new clsMoneySpec(i++, 50000, 150, false, R.drawable.rubel500);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 100000, 157, false, R.drawable.rubel1000);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 500000, 157, false, R.drawable.rubel5000);
                MoneyList.add(aktMoney);
		        break;
		    case DOLLAR:
				Globals.MoneyCharacter = "$";
		    	//coins
		    	aktMoney = new clsMoneySpec(i++, 1, 19.05f, true, R.drawable.dollarcent1);
		    	MoneyList.add(aktMoney);            	
		    	aktMoney = new clsMoneySpec(i++, 5, 21.21f, true, R.drawable.dollarcent5);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 10, 17.91f, true, R.drawable.dollarcent10);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 25, 24.26f, true, R.drawable.dollarcent25);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 100, 26.5f, true, R.drawable.dollarcent100);
		    	MoneyList.add(aktMoney);	    	
		    	//notes
                aktMoney = new clsMoneySpec(i++, 100, 155, false, R.drawable.dollar1);
                MoneyList.add(aktMoney);    
                aktMoney = new clsMoneySpec(i++, 500, 156, false, R.drawable.dollar5);
                MoneyList.add(aktMoney);    
                aktMoney = new clsMoneySpec(i++, 1000, 156, false, R.drawable.dollar10);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 2000, 156, false, R.drawable.dollar20);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 5000, 156, false, R.drawable.dollar50);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 10000, 156, false, R.drawable.dollar100);
                MoneyList.add(aktMoney);
		        break;
            case CANADIANDOLLAR:
				Globals.MoneyCharacter = "$";
                //coins
                aktMoney = new clsMoneySpec(i++, 5, 21.2f, true, R.drawable.canadiandollarcent5);
                MoneyList.add(aktMoney);            	
                aktMoney = new clsMoneySpec(i++, 10, 18.03f, true, R.drawable.canadiandollarcent10);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 25, 23.88f, true, R.drawable.canadiandollarcent25);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 100, 26.5f, true, R.drawable.canadiandollarcent100);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 200, 28, true, R.drawable.canadiandollarcent200);
                MoneyList.add(aktMoney);	    	
                //notes
                aktMoney = new clsMoneySpec(i++, 500, 152.4f, false, R.drawable.canadiandollar5);
                MoneyList.add(aktMoney);    
                aktMoney = new clsMoneySpec(i++, 1000, 152.4f, false, R.drawable.canadiandollar10);
                MoneyList.add(aktMoney);    
                aktMoney = new clsMoneySpec(i++, 2000, 152.4f, false, R.drawable.canadiandollar20);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 5000, 152.4f, false, R.drawable.canadiandollar50);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 10000, 152.4f, false, R.drawable.canadiandollar100);
                MoneyList.add(aktMoney);
                break;
		    case POUND:
				Globals.MoneyCharacter = "£";
		    	//coins
        		aktMoney = new clsMoneySpec(i++, 1, 20.3f, true, R.drawable.britishpoundpence1);
    	        MoneyList.add(aktMoney);   
		    	aktMoney = new clsMoneySpec(i++, 2, 25.9f, true, R.drawable.britishpoundpence2);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 5, 18, true, R.drawable.britishpoundpence5);
    	        MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 10, 24.5f, true, R.drawable.britishpoundpence10);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 20, 21.4f, true, R.drawable.britishpoundpence20);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 50, 27.3f, true, R.drawable.britishpoundpence50);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 100, 22.5f, true, R.drawable.britishpoundpence100);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 200, 28.4f, true, R.drawable.britishpoundpence200);
		    	MoneyList.add(aktMoney);
		    	//notes
                aktMoney = new clsMoneySpec(i++, 500, 135, false, R.drawable.britishpound5);
                MoneyList.add(aktMoney);             
                aktMoney = new clsMoneySpec(i++, 1000, 142, false, R.drawable.britishpound10);
                MoneyList.add(aktMoney);              
                aktMoney = new clsMoneySpec(i++, 2000, 149, false, R.drawable.britishpound20);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 5000, 156, false, R.drawable.britishpound50);
                MoneyList.add(aktMoney);	                
		        break;
		    case AUSTRALIANDOLLAR:
				Globals.MoneyCharacter = "$";
                //coins
        		aktMoney = new clsMoneySpec(i++, 1, 17.65f, true, R.drawable.australiandollarcent1);
    	        MoneyList.add(aktMoney);   
		    	aktMoney = new clsMoneySpec(i++, 2, 21.59f, true, R.drawable.australiandollarcent2);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 5, 19.41f, true, R.drawable.australiandollarcent5);
    	        MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 10, 23.6f, true, R.drawable.australiandollarcent10);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 20, 28.65f, true, R.drawable.australiandollarcent20);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 50, 31.65f, true, R.drawable.australiandollarcent50);
		    	MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 100, 25, true, R.drawable.australiandollarcent100);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 200, 20.5f, true, R.drawable.australiandollarcent200);
                MoneyList.add(aktMoney);
                //notes
                aktMoney = new clsMoneySpec(i++, 500, 130, false, R.drawable.australiandollar5);
                MoneyList.add(aktMoney);             
                aktMoney = new clsMoneySpec(i++, 1000, 137, false, R.drawable.australiandollar10);
                MoneyList.add(aktMoney);              
                aktMoney = new clsMoneySpec(i++, 2000, 144, false, R.drawable.australiandollar20);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 5000, 151, false, R.drawable.australiandollar50);
                MoneyList.add(aktMoney);    
                aktMoney = new clsMoneySpec(i++, 10000, 158, false, R.drawable.australiandollar100);
                MoneyList.add(aktMoney);    
                break;
		    case FRANKEN:
				Globals.MoneyCharacter = "Fr";
        		aktMoney = new clsMoneySpec(i++, 5, 17.15f, true, R.drawable.frankenrappen5);
    	        MoneyList.add(aktMoney);            			            	
    	        aktMoney = new clsMoneySpec(i++, 10, 19.15f, true, R.drawable.frankenrappen10);
    	        MoneyList.add(aktMoney);    	        
    	        aktMoney = new clsMoneySpec(i++, 20, 21.05f, true, R.drawable.frankenrappen20);
    	        MoneyList.add(aktMoney);
    	        aktMoney = new clsMoneySpec(i++, 50, 18.2f, true, R.drawable.frankenrappen50);
    	        MoneyList.add(aktMoney);
	        	aktMoney = new clsMoneySpec(i++, 100, 23.2f, true, R.drawable.franken1);
    		    MoneyList.add(aktMoney);   
	        	aktMoney = new clsMoneySpec(i++, 200, 27.4f, true, R.drawable.franken2);
    		    MoneyList.add(aktMoney);   
	        	aktMoney = new clsMoneySpec(i++, 500, 31.45f, true, R.drawable.franken5);
    		    MoneyList.add(aktMoney);	    	
    		    //notes
                aktMoney = new clsMoneySpec(i++, 1000, 126, false, R.drawable.franken10);
                MoneyList.add(aktMoney);             
                aktMoney = new clsMoneySpec(i++, 2000, 137, false, R.drawable.franken20);
                MoneyList.add(aktMoney);              
                aktMoney = new clsMoneySpec(i++, 5000, 148, false, R.drawable.franken50);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 10000, 159, false, R.drawable.franken100);
                MoneyList.add(aktMoney);    
                aktMoney = new clsMoneySpec(i++, 20000, 170, false, R.drawable.franken200);
                MoneyList.add(aktMoney);    
                aktMoney = new clsMoneySpec(i++, 100000, 181, false, R.drawable.franken1000);
                MoneyList.add(aktMoney);    
    		    break;
		    case MEXICANPESO:
				Globals.MoneyCharacter = "$";
		    	//coins
                aktMoney = new clsMoneySpec(i++, 5, 15.5f, true, R.drawable.mexicanpesoscentavos5);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 10, 17.0f, true, R.drawable.mexicanpesoscentavos10);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 20, 19.5f, true, R.drawable.mexicanpesoscentavos20);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 50, 22.0f, true, R.drawable.mexicanpesoscentavos50);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 100, 21.0f, true, R.drawable.mexicanpesoscentavos100);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 200, 23.0f, true, R.drawable.mexicanpesoscentavos200);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 500, 25.5f, true, R.drawable.mexicanpesoscentavos500);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 1000, 28.0f, true, R.drawable.mexicanpesoscentavos1000);
                MoneyList.add(aktMoney);
                aktMoney = new clsMoneySpec(i++, 2000, 32.0f, true, R.drawable.mexicanpesoscentavos2000);
			    MoneyList.add(aktMoney);
		    	//notes
	        	aktMoney = new clsMoneySpec(i++, 2000, 120, false, R.drawable.mexicanpesos20);
	    		MoneyList.add(aktMoney);             
	        	aktMoney = new clsMoneySpec(i++, 5000, 127, false, R.drawable.mexicanpesos50);
	    		MoneyList.add(aktMoney);              
	        	aktMoney = new clsMoneySpec(i++, 10000, 134, false, R.drawable.mexicanpesos100);
	    		MoneyList.add(aktMoney);                
	        	aktMoney = new clsMoneySpec(i++, 20000, 141, false, R.drawable.mexicanpesos200);
	    		MoneyList.add(aktMoney);  
	        	aktMoney = new clsMoneySpec(i++, 50000, 148, false, R.drawable.mexicanpesos500);
	    		MoneyList.add(aktMoney);  
	        	aktMoney = new clsMoneySpec(i++, 100000, 155, false, R.drawable.mexicanpesos1000);
	    		MoneyList.add(aktMoney);  
	    		break;
		    case YEN:
				Globals.MoneyCharacter = "¥";
		    	//coins
		    	aktMoney = new clsMoneySpec(i++, 100, 20.0f, true, R.drawable.yen1);
		    	MoneyList.add(aktMoney);            	
		    	aktMoney = new clsMoneySpec(i++, 500, 22.0f, true, R.drawable.yen5);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 1000, 23.5f, true, R.drawable.yen10);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 5000, 21.0f, true, R.drawable.yen50);
		    	MoneyList.add(aktMoney);
		    	aktMoney = new clsMoneySpec(i++, 10000, 22.6f, true, R.drawable.yen100);
		    	MoneyList.add(aktMoney);
				aktMoney = new clsMoneySpec(i++, 50000, 26.5f, true, R.drawable.yen500);
		        MoneyList.add(aktMoney);
				//notes
                aktMoney = new clsMoneySpec(i++, 100000, 150, false, R.drawable.yen1000);
		        MoneyList.add(aktMoney);
				aktMoney = new clsMoneySpec(i++, 200000, 154, false, R.drawable.yen2000);
		        MoneyList.add(aktMoney);
				aktMoney = new clsMoneySpec(i++, 500000, 156, false, R.drawable.yen5000);
		        MoneyList.add(aktMoney);
		        aktMoney = new clsMoneySpec(i++, 1000000, 160, false, R.drawable.yen10000);
        		MoneyList.add(aktMoney);
        		//automatically set roundprice to 1 and maxprice to 1000 as min value
        		Globals.ROUNDPRICE = 1;
        		// Raising MAXPRICE to at least 1000 puts the filter limit at 100000 or more, so
        		// the 1000 note (Value 100000) stays. With MAXPRICE exactly 1000, the 2000, 5000
        		// and 10000 notes are still dropped, leaving six coins and one note.
        		if (Globals.MAXPRICE < 1000)
        		{
        			Globals.MAXPRICE = 1000;
        		}
        		// The forced settings are written as strings under roundprice_list and
        		// maxprice_list. commit writes synchronously, so the stored preferences match
        		// Globals before the list is filtered.
        		SharedPreferences.Editor MyPreferences = Globals.pref.edit();
        		MyPreferences.putString("roundprice_list", Integer.toString(Globals.ROUNDPRICE));
        		MyPreferences.putString("maxprice_list", Integer.toString(Globals.MAXPRICE));
        		MyPreferences.commit();
				break;
		    default:
				// Euro table, used for any currency without a case above.
				Globals.MoneyCharacter = "€";
		    	//coins
		    	aktMoney = new clsMoneySpec(i++, 1, 16.25f, true, R.drawable.eurocent1);
		    	MoneyList.add(aktMoney);	    	
		    	aktMoney = new clsMoneySpec(i++, 2, 18.75f, true, R.drawable.eurocent2);
				MoneyList.add(aktMoney);	    	
				aktMoney = new clsMoneySpec(i++,5, 21.25f, true, R.drawable.eurocent5);
				MoneyList.add(aktMoney);
				aktMoney = new clsMoneySpec(i++, 10, 19.75f, true, R.drawable.eurocent10);
				MoneyList.add(aktMoney);	    	
				aktMoney = new clsMoneySpec(i++, 20, 22.25f, true, R.drawable.eurocent20);
				MoneyList.add(aktMoney);	    	
				aktMoney = new clsMoneySpec(i++, 50, 24.25f, true, R.drawable.eurocent50);
				MoneyList.add(aktMoney);
				aktMoney = new clsMoneySpec(i++, 100, 23.25f, true, R.drawable.euro1);
				MoneyList.add(aktMoney);	    	
				aktMoney = new clsMoneySpec(i++, 200, 25.75f, true, R.drawable.euro2);
				MoneyList.add(aktMoney);	    	
				//notes
                aktMoney = new clsMoneySpec(i++, 500, 120, false, R.drawable.euro5);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 1000, 127, false, R.drawable.euro10);
                MoneyList.add(aktMoney);              
                aktMoney = new clsMoneySpec(i++, 2000, 133, false, R.drawable.euro20);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 5000, 140, false, R.drawable.euro50);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 10000, 147, false, R.drawable.euro100);
                MoneyList.add(aktMoney);                
                aktMoney = new clsMoneySpec(i++, 50000, 160, false, R.drawable.euro500);
                MoneyList.add(aktMoney);
		        break;
		}
			
		//remove money specs that are higher than given Max Price or under round to value or under minimal value
		try
		{
			// An explicit Iterator is used so entries can be removed during the walk; removing
			// through the list inside a for-each loop would throw ConcurrentModificationException.
			// Example with the euro table, MAXPRICE 20 and ROUNDPRICE 2: the limit is 2000, so the
			// 50, 100 and 500 notes go. Values under 10 drop the 1, 2 and 5 cent coins, and eight
			// entries remain.
			for (Iterator<clsMoneySpec> iterator = MoneyList.iterator(); iterator.hasNext(); ) 
			{
				clsMoneySpec item = iterator.next();
			    // ROUNDPRICE 1, 2 and 3 drop Values under 100, 10 and 5. Any other ROUNDPRICE
			    // keeps every low value, and only the MAXPRICE limit applies.
			    if (item.Value > (Globals.MAXPRICE*100) || (Globals.ROUNDPRICE == 1 && item.Value < 100) || (Globals.ROUNDPRICE == 2 && item.Value < 10) || (Globals.ROUNDPRICE == 3 && item.Value < 5))
			    {
			    	iterator.remove();
			    }
			}
			// Renumbers the survivors from 1 to n in list order, so ValueType has no gaps after
			// removals and getByValueType(k) returns the kth entry. In the eight-entry euro
			// example, the 10 cent coin becomes 1 and the 20 note becomes 8.
			int objid = 1;
			for (clsMoneySpec mi : MoneyList) 
			{
				mi.ValueType = objid++;
			}
		}	
		catch(Exception e)
		{
		}
	}
}
